package com.welvilio.reeiss.business.earnings.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.personalcenter.messagecenter.view.BaseSearchFragment;
import com.welvilio.reeiss.common.popup.SimplePopupWindow;
import com.welvilio.reeiss.common.utils.RecyclerPopWinUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 高级查询: date range, income or expenditure, task type and device type. The chosen labels go
 * into a SearchCondition as shown (its getters turn them into request codes, "all" into no filter)
 * and the results open in QueryResultMainDetailFragment, by device and by task.
 */
public class AdvancedQueryFrag extends BaseSearchFragment<BasePresenter> {

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.advanced_query), true, -1, "");
        mTvTypeHint.setText(R.string.screens_operate_type);
        mTvType.setText(R.string.all);
        mTvMessageHint.setText(R.string.task_type);
        mTvMessage.setText(R.string.all);
        // The device row picks a device type here instead of taking typed text.
        mTvDeviceSelect.setText(R.string.device);
        // With no focus there is no keyboard, and the tap goes to doClick as a picker click.
        mEtDevice.setFocusable(false);
        mEtDevice.setText(R.string.all);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The query itself runs on the result pages.
        return null;
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.ll_type, R.id.ll_message, R.id.et_device, R.id.tv_commit})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                handleStartTimeClick();
                break;
            case R.id.tv_end_time:
                handleEndTimeClick();
                break;
            case R.id.ll_type:
                // The picked label text itself is stored, so these strings must stay the ones the
                // SearchCondition getters map.
                openPicker(Arrays.asList(getString(R.string.all), getString(R.string.income), getString(R.string.expenditure)),
                        mTvType, mIvType, mLine2);
                break;
            case R.id.ll_message:
                openPicker(Arrays.asList(getString(R.string.all), getString(R.string.query_item_task_general),
                        getString(R.string.query_item_task_customized)), mTvMessage, mIvMessage, mLine3);
                break;
            case R.id.et_device:
                // The device row has no arrow icon, so null is passed and openPicker skips it.
                openPicker(Arrays.asList(getString(R.string.all), getString(R.string.query_item_device_box),
                        getString(R.string.query_item_device_original)), mEtDevice, null, mLineEditDevice);
                break;
            case R.id.tv_commit:
                doCommit();
                break;
            default:
                break;
        }
    }

    private void openPicker(final List<String> items, final TextView target, final ImageView arrow, View anchor) {
        if (arrow != null) {
            arrow.setImageResource(R.drawable.arrow_up);
        }
        // A copy goes to the popup, and items is kept to turn the clicked position back into its
        // label.
        openRecyclerPopWin(new ArrayList<>(items), anchor, new RecyclerPopWinUtils.OnItemClickListener() {
            @Override
            public void onPopWinItemClick(SimplePopupWindow pop, BaseQuickAdapter adapter, View view, int position) {
                target.setText(items.get(position));
                pop.dismiss();
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (arrow != null) {
                    arrow.setImageResource(R.drawable.arrow_down);
                }
            }
        });
    }

    private void doCommit() {
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        // yyyy-MM-dd compares in date order as text.
        if (startTime.compareTo(endTime) > 0) {
            showToast(getString(R.string.start_time_must_less_than_end_time));
            return;
        }
        AdvancedSearchResult.SearchCondition condition = new AdvancedSearchResult.SearchCondition(startTime, endTime,
                mTvType.getText().toString(), mTvMessage.getText().toString(), mEtDevice.getText().toString());
        startFragment(QueryResultMainDetailFragment.class,
                QueryResultMainDetailFragment.getParams(QueryResultMainDetailFragment.TYPE_QUERY_RESULT, condition, null));
    }
}

/*
 * Task detail screen for today's income, whose header shows profit figures from the presenter's
 * getProfit query. initView requests the profit and shows a loading view. A successful reply
 * stores the profit bean and fills the header again. Before any reply arrives, the numeric header
 * values show 0. A refresh runs the inherited list refresh and then requests the profit again.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.earnings.adapter.TaskDetailAdapter;
import com.welvilio.reeiss.business.earnings.adapter.TodaysTaskDetailAdapter;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TodaysTaskDetailFragment extends TaskDetailFragment {

    /**
     * Null until the first successful getProfit reply; fillHeaderData falls back to zeros and "--"
     * while it is null.
     */
    private GetProfitBeanResponse.GetProfitResponseBean mProfitResponse;

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected TaskDetailAdapter getAdapter() {
        // Uses the today-specific adapter over the same mDatas list the parent manages.
        return new TodaysTaskDetailAdapter(mDatas);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.todays_income), true, -1, "");
        requestGetProfit();
    }

    private void requestGetProfit() {
        if (mvpPresenter != null) {
            showLoading();
            // Both arguments are null, with no filters applied; the reply arrives in
            // onGetProfitSuccess or onGetProfitFail.
            mvpPresenter.getProfit(null, null);
        }
    }

    @Override
    protected View getHeaderView() {
        View headerView = super.getHeaderView();


        // Same 121 dp left margin as the other today screens, so the value columns line up.
        int leftMargin = (int) ViewUtil.dp2px(mContext, 121);
        setTextViewMarginLeft(mTvFirstValue, leftMargin);
        setTextViewMarginLeft(mTvSecondValue, leftMargin);
        setTextViewMarginLeft(mTvThirdValue, leftMargin);
        setTextViewMarginLeft(mTvFourthValue, leftMargin);
        setTextViewMarginLeft(mTvFifthValue, leftMargin);

        return headerView;
    }

    @Override
    protected void fillHeaderData() {
        mTvFirstHint.setText(R.string.todays_task_income);
        // Income falls back to 0 while no profit reply has arrived.
        ViewUtil.setIncomeText(mTvFirstValue, mProfitResponse != null ? mProfitResponse.getIn_come() : 0, 9, 13);
        mTvFirstValue.setTextColor(Color.parseColor("#ff333333"));

        mTvSecondHint.setText(R.string.todays_task_number);
        mTvSecondValue.setText((mProfitResponse != null ? mProfitResponse.getTask_num() : 0L) + getString(R.string.times));

        mTvThirdHint.setText(R.string.todays_task_duration);
        mTvThirdValue.setText(TimeUtil.generateTimeWithSecond(
                getString(R.string.time_format),
                getString(R.string.single_integerFlag_format),
                mProfitResponse != null ? mProfitResponse.getTask_time() : 0)
        );

        mTvFourthHint.setText(R.string.todays_task_device);
        String strDevice = "";
        if (mProfitResponse != null) {
            final String taskDeviceField = mProfitResponse.getTask_device();
            if (!StringUtils.isEmpty(taskDeviceField)) {
                // task_device holds two "|"-separated flags: a first field of "1" adds the box
                // label, and a second field of "1" adds the original label, joined with "、".
                // Example: "1|1" gives both labels, "0|1" only the original label, and "0|0" none.
                final String[] fields = taskDeviceField.split("\\|"); //box|原生
                // A value without "|", such as "1", makes fields[1] throw; the exception is
                // caught, and any box label already set is kept.
                try {
                    if ("1".equals(fields[0])) {
                        strDevice = getString(R.string.box_lastmile);
                    }
                    if ("1".equals(fields[1])) {
                        strDevice = !StringUtils.isEmpty(strDevice)
                                ? strDevice + "、" + getString(R.string.original_lastmile)
                                : getString(R.string.original_lastmile);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        // "--" stands in when no device flag was set.
        if (StringUtils.isEmpty(strDevice)) {
            strDevice = "--";
        }
        // With no profit reply the fourth value is left unchanged. When income, task count and
        // task time are all 0 it shows "--" whatever the device flags say.
        if (mProfitResponse != null) {
            if (mProfitResponse.getIn_come() == 0 && mProfitResponse.getTask_num() == 0 && mProfitResponse.getTask_time() == 0) {
                mTvFourthValue.setText("--");
            } else {
                mTvFourthValue.setText(strDevice);
            }
        }
    }


    @Override
    public void onGetProfitSuccess(GetProfitBeanResponse response) {
        showContent();

        if (response != null && response.getGet_profit_response() != null) {
            mProfitResponse = response.getGet_profit_response();
            // The header is filled again with the new bean, replacing the zero defaults.
            fillHeaderData();
        }
    }

    @Override
    public void onGetProfitFail(String errorNo, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The parent refresh reloads the list, and the extra request keeps the profit header in
        // step with it.
        super.onRefresh(refreshLayout);
        requestGetProfit();
    }
}

/*
 * Lets the user pick an industry and a position, each from a list passed in the arguments, and
 * saves both through the presenter. initData shows each current value, or a "please choose" hint
 * when the value is empty. Tapping a row opens a popup list with that row's divider, flips its
 * arrow up, and writes the chosen item into the row's label. The labels themselves hold the
 * selection: saving compares them with the hint strings. A success response whose header code
 * starts with "10" copies the labels into the cached user info, then sets RESULT_OK and pops the
 * fragment.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.ModifyUserInfoPresenter;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.popup.SimplePopupWindow;
import com.welvilio.reeiss.common.utils.RecyclerPopWinUtils;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置职业
 *
 */

public class SetOccupationFragment extends SingleFragment<ModifyUserInfoPresenter>
        implements ModifyUserInfoView {

    @BindView(R.id.tv_industrys)
    TextView mTvIndustrys;
    @BindView(R.id.iv_industrys)
    ImageView mIvIndustrys;
    @BindView(R.id.line_industrys)
    View mLineIndustrys;
    @BindView(R.id.tv_positions)
    TextView mTvPositions;
    @BindView(R.id.iv_posotions)
    ImageView mIvPosotions;
    @BindView(R.id.line_positions)
    View mLinePositions;
    /**
     * Choice lists and starting values taken from the arguments. Each stays null if the bundle is
     * absent or lacks its key.
     */
    private List<String> mIndustrys;
    private List<String> mPositions;
    private String mIndustry;
    private String mPosition;

    /**
     * Packs both option lists and both current values under the keys initData reads.
     */
    public static Bundle getParams(ArrayList<String> industrys, String industry,
                                   ArrayList<String> positions, String position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("industrys", industrys);
        bundle.putString("industry", industry);
        bundle.putStringArrayList("positions", positions);
        bundle.putString("position", position);
        return bundle;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_set_occupation;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.set_occupation), true, -1, null);
        setRightText(getString(R.string.save));
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIndustrys = arguments.getStringArrayList("industrys");
            mPositions = arguments.getStringArrayList("positions");
            mIndustry = arguments.getString("industry");
            mPosition = arguments.getString("position");
        }
        // A null or empty value shows the hint text instead, and rightClik later uses that same
        // text to tell that nothing was chosen.
        mTvIndustrys.setText(StringUtils.isEmpty(mIndustry) ? getString(R.string.please_choose_industry) : mIndustry);
        mTvPositions.setText(StringUtils.isEmpty(mPosition) ? getString(R.string.please_choose_position) : mPosition);
    }

    @Override
    public void rightClik() {
        // The selection is read back from the labels, and a label still equal to its hint counts
        // as unchosen. Industry is checked first, so with both unset only the industry hint is
        // shown.
        String industryHint = getString(R.string.please_choose_industry);
        String positionHint = getString(R.string.please_choose_position);
        String industry = mTvIndustrys.getText().toString();
        String position = mTvPositions.getText().toString();
        if (industryHint.equals(industry)) {
            showToast(industryHint);
            return;
        }
        if (positionHint.equals(position)) {
            showToast(positionHint);
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.modifyOccupation(industry, position);
        }
    }

    @Override
    protected ModifyUserInfoPresenter createPresenter() {
        return new ModifyUserInfoPresenter<>(this, mContext);
    }

    /**
     * Both rows share this handler, which tells them apart by the clicked view's id.
     */
    @OnClick({R.id.ll_industrys, R.id.ll_positions})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.ll_industrys:
                handleIndustrysClick();
                break;
            case R.id.ll_positions:
                handlePositionsClick();
                break;
            default:
                break;
        }
    }

    private void handlePositionsClick() {
        // With a null or empty position list the tap does nothing and the arrow stays down.
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        //箭头顶上去
        mIvPosotions.setImageResource(R.drawable.arrow_up);
        // The item listener copies the tapped entry into the label, the only record of the choice,
        // and then dismisses the popup. The dismiss listener turns the arrow back down however the
        // popup closes.
        openRecyclerPopWin(mPositions, mLinePositions, new RecyclerPopWinUtils.OnItemClickListener() {
            @Override
            public void onPopWinItemClick(SimplePopupWindow popupWindow, BaseQuickAdapter adapter,
                                          View view, int position) {
                mTvPositions.setText(mPositions.get(position));
                popupWindow.dismiss();
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //箭头放下来
                mIvPosotions.setImageResource(R.drawable.arrow_down);
            }
        });

    }

    /**
     * Same flow as for positions, using the industry list, label, arrow and divider.
     */
    private void handleIndustrysClick() {
        if (mIndustrys == null || mIndustrys.isEmpty()) {
            return;
        }
        //箭头顶上去
        mIvIndustrys.setImageResource(R.drawable.arrow_up);
        openRecyclerPopWin(mIndustrys, mLineIndustrys, new RecyclerPopWinUtils.OnItemClickListener() {
            @Override
            public void onPopWinItemClick(SimplePopupWindow popupWindow, BaseQuickAdapter adapter,
                                          View view, int position) {
                mTvIndustrys.setText(mIndustrys.get(position));
                popupWindow.dismiss();
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //箭头放下来
                mIvIndustrys.setImageResource(R.drawable.arrow_down);
            }
        });
    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean responseBean) {
        showContent();
        if (responseBean != null && responseBean.modify_user_info_response != null) {
            BaseResponseBean.HeaderBean headerBean = responseBean.getHeader();
            if (headerBean != null && headerBean.getError_code() != null
                    && headerBean.getError_code().startsWith("10")) {
                showToast(this.getString(R.string.modify_success));
                UserInfoResponseBean user = GlobalDataManager.getInstance().getUserInfo();
                if (user != null && user.user_info_response != null) {
                    // business and career take the current label texts for industry and position.
                    user.user_info_response.business = mTvIndustrys.getText().toString();
                    user.user_info_response.career = mTvPositions.getText().toString();
                    GlobalDataManager.getInstance().saveUserInfo(user);
                }
                // The caller receives RESULT_OK before this fragment leaves the back stack.
                setResult(Activity.RESULT_OK);
                popBackStack();
            }
        }
    }

    @Override
    public void onModifyUserInfoFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }
}

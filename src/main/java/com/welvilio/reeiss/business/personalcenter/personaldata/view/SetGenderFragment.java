/*
 * Shows a two-row list, male then female, lets the user tick one, and saves that choice through
 * the presenter. The current sex arrives in the arguments under "sex" and only decides which row
 * starts ticked. Taps move the tick and set mSelectedSex. mSelectedSex stays at the unknown value
 * until a row is tapped, so saving without a tap sends nothing. On a success response whose header
 * code starts with "10", the cached user info is updated, RESULT_OK is set and the fragment pops
 * itself.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.opstions.OpstionRecyclerFragment;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.ModifyUserInfoPresenter;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置性别
 *
 */

public class SetGenderFragment extends OpstionRecyclerFragment<ModifyUserInfoPresenter>
        implements ModifyUserInfoView, BaseQuickAdapter.OnItemClickListener {

    /**
     * 性别，1=男，2=女
     */
    private int mSex = UserInfoResponseBean.UserInfoResponse.SEX_UNKNOWN;
    /**
     * Holds the choice made by tapping on this screen, kept apart from mSex so that save sends
     * only an explicit pick, even one equal to the current value.
     */
    private int mSelectedSex = UserInfoResponseBean.UserInfoResponse.SEX_UNKNOWN;

    /**
     * Builds the arguments bundle that initData reads back under the same "sex" key.
     */
    public static Bundle getParams(int sex) {
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.set_gender), true, -1, null);
        setRightText(getString(R.string.save));
    }

    @Override
    public void rightClik() {
        // An untouched screen saves nothing and shows no message.
        if (mSelectedSex == UserInfoResponseBean.UserInfoResponse.SEX_UNKNOWN) {
            return;
        }
        if (mvpPresenter != null) {
            // The loading state set here is cleared by showContent in either presenter callback.
            showLoading();
            mvpPresenter.modifySex(mSelectedSex);
        }
    }

    @Override
    public void initData() {
        // mSex is read before the parent's setup runs, because getData uses it to choose which row
        // starts ticked.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSex = arguments.getInt("sex");
        }
        super.initData();
        // The click listener is attached only when the parent has made an adapter.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * Row 0 is male and row 1 is female, and onItemClick relies on this order. Each row gets a
     * 13x10 dp image slot. The slot holds the tick drawable only on the row that matches mSex and
     * resource 0 otherwise; for example, with mSex equal to SEX_FEMALE only row 1 shows the tick.
     * Only the last row draws a bottom line.
     */
    @Override
    protected List<OptionBean> getData() {
        List<OptionBean> list = new ArrayList<>(2);
        OptionBean optionBean = new OptionBean(getString(R.string.male));
        OptionBean.Image image = new OptionBean.Image();
        image.mPortraitResId = mSex == UserInfoResponseBean.UserInfoResponse.SEX_MALE ? R.drawable.tick : 0;
        image.mWidth = (int) ViewUtil.dp2px(mContext, 13);
        image.mHeight = (int) ViewUtil.dp2px(mContext, 10);
        optionBean.mImage = image;
        list.add(optionBean);
        OptionBean optionBean1 = new OptionBean(getString(R.string.female));
        OptionBean.Image image1 = new OptionBean.Image();
        image1.mPortraitResId = mSex == UserInfoResponseBean.UserInfoResponse.SEX_FEMALE ? R.drawable.tick : 0;
        image1.mWidth = (int) ViewUtil.dp2px(mContext, 13);
        image1.mHeight = (int) ViewUtil.dp2px(mContext, 10);
        optionBean1.mImage = image1;
        optionBean1.mIsShowBottomLine = true;
        list.add(optionBean1);
        return list;
    }

    @Override
    protected ModifyUserInfoPresenter createPresenter() {
        return new ModifyUserInfoPresenter<>(this, mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Moves the tick by editing the row objects in mDatas directly, then refreshes both rows
        // (two items from 0) so the old tick disappears. Positions other than 0 and 1 change
        // nothing.
        switch (position) {
            case 0:
                mDatas.get(0).mImage.mPortraitResId = R.drawable.tick;
                mDatas.get(1).mImage.mPortraitResId = 0;
                mAdapter.notifyItemRangeChanged(0, 2);
                mSelectedSex = UserInfoResponseBean.UserInfoResponse.SEX_MALE;
                break;
            case 1:
                mDatas.get(0).mImage.mPortraitResId = 0;
                mDatas.get(1).mImage.mPortraitResId = R.drawable.tick;
                mAdapter.notifyItemRangeChanged(0, 2);
                mSelectedSex = UserInfoResponseBean.UserInfoResponse.SEX_FEMALE;
                break;
            default:
                break;
        }
    }

    /**
     * Only a non-null response body whose header code starts with "10" (for example "1000") is
     * handled as saved. Any other response just ends the loading state and leaves the screen open.
     */
    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean responseBean) {
        showContent();
        if (responseBean != null && responseBean.modify_user_info_response != null) {
            BaseResponseBean.HeaderBean headerBean = responseBean.getHeader();
            if (headerBean != null && headerBean.getError_code() != null
                    && headerBean.getError_code().startsWith("10")) {
                showToast(this.getString(R.string.modify_success));
                // The globally cached user gets the saved value and is stored again through
                // GlobalDataManager.
                UserInfoResponseBean user = GlobalDataManager.getInstance().getUserInfo();
                if (user != null && user.user_info_response != null) {
                    user.user_info_response.sex = mSelectedSex;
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

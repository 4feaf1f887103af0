/*
 * Confirmation screen for removing the WeChat link. Tapping tv_unbound shows loading and asks the
 * presenter to unbind "wx". If the reply's header error_code starts with "10", it empties
 * three_login in the global user info, saves it, sets RESULT_OK and leaves. ThirdPartFragment
 * reads that result to show the row as unbound. On failure it shows the server message and stays
 * open.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.view;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.ThreePartyBindResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.UnbindThloginResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.presenter.ThreeloginPresenter;
import com.welvilio.reeiss.common.global.GlobalDataManager;

import java.util.ArrayList;

public class UnboundWeChatFragment extends SingleFragment<ThreeloginPresenter> implements ThreeloginView{

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.third_party_authorization),true,-1,"");
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_unbound_wechat;
    }

    @Override
    protected ThreeloginPresenter createPresenter() {
        return new ThreeloginPresenter(this, mContext);
    }

    /**
     * Does nothing if the presenter is absent. Otherwise the loading shown here is hidden by
     * showContent in both unbind callbacks.
     */
    @OnClick({R.id.tv_unbound})
    void doClick(View view) {
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.unbindThlogin("wx");
        }
    }

    /**
     * Any other outcome, such as a null payload or a code like "2001", only hides loading and
     * keeps this screen open with no message.
     */
    @Override
    public void onUnbindThloginSuccess(UnbindThloginResponseBean unbindThloginResponseBean) {
        showContent();
        if (unbindThloginResponseBean != null && unbindThloginResponseBean.unbind_thlogin_response != null) {
            BaseResponseBean.HeaderBean headerBean = unbindThloginResponseBean.getHeader();
            if (headerBean != null && headerBean.getError_code() != null) {
                if (headerBean.getError_code().startsWith("10")) {
                    //解绑成功
                    showToast(getString(R.string.untying_success));
                    //更新信息
                    UserInfoResponseBean userInfoResponseBean = GlobalDataManager.getInstance().getUserInfo();
                    if (userInfoResponseBean != null && userInfoResponseBean.user_info_response != null) {
                        userInfoResponseBean.user_info_response.three_login = new ArrayList<>();
                        //存储个人信息
                        GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
                    }
                    // The result is set before popping, so the caller's onFragmentResult receives
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    popBackStack();
                }
            }
        }
    }

    @Override
    public void onUnbindThloginFail(String errorCode, String msg) {
        showContent();
        showToast(msg);
    }

    /**
     * This screen never calls bindThlogin, so the bind callbacks stay empty.
     */
    @Override
    public void onBindThloginSuccess(ThreePartyBindResponseBean threePartyBindResponseBean) {
       //do nothing
    }

    @Override
    public void onBindThloginFail(String errorCode, String msg) {
        //do nothing
    }
}

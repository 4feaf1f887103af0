/*
 * Presenter for the login-password change screen: it inherits the password-change calls from its
 * parent and adds a check-username request, used on the forgot-password path, whose result goes to
 * a ModifyLoginPwdView.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.login.model.CheckUserBeanRequest;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.ModifyLoginPwdView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

/**
 * @ClassName: ModifyLoginPwdPresenter
 * @Description:修改登陆密码
 */
public class ModifyLoginPwdPresenter extends ModifyPwdSeriesPresenter<ModifyLoginPwdView> {

    public ModifyLoginPwdPresenter(ModifyLoginPwdView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * Sends a check-username request for the given username; the result goes to the view on
     * success, or to getDataFail on failure.
     */
    public void getCheckUsername(String username, int type) {
        CheckUserBeanRequest.CheckUsernameRequestBean checkUsernameRequestBean =
                new CheckUserBeanRequest.CheckUsernameRequestBean(username, type);
        // The username payload is paired with the type tag check_username_request before it is
        // passed to apiStores.checkUser.
        CheckUserBeanRequest checkUserBeanRequest = new CheckUserBeanRequest(checkUsernameRequestBean, "check_username_request");
        // onFinish does nothing here, so hiding any loading indicator is left to the view's
        // onCheckUserDataSuccess and getDataFail handlers, which must both do it.
        addSubscription(apiStores.checkUser(checkUserBeanRequest),
                new ApiCallback<CheckUserBeanResponse>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(CheckUserBeanResponse response) {
                        mvpView.onCheckUserDataSuccess(response);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mvpView.getDataFail(code, msg);
                    }
                }
                );

    }
}

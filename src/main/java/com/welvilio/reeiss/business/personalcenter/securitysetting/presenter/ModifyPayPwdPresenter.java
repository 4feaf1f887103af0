/*
 * Presenter for the payment-password screen: it inherits modifyPayPwd from its parent and adds a
 * request for a verification code, with the caller's type placed in the request content.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.personalcenter.securitysetting.view.ModifyPayPwdView;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeRequest;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class ModifyPayPwdPresenter extends ModifyPwdSeriesPresenter<ModifyPayPwdView> {

    public ModifyPayPwdPresenter(ModifyPayPwdView mvpView, Context context) {
        super(mvpView, context);
    }

    public void getVerifyCode(int type) {
        SendVerifyCodeRequest req = new SendVerifyCodeRequest(new SendVerifyCodeRequest.SendVerifyCodeRequestContent(type));
        // Unlike the other calls in this package, a failure here goes to onGetVerifyCodeFail
        // rather than getDataFail, so the view can handle verification-code errors apart from
        // password-change errors.
        addSubscription(apiStores.sendVerifyCode(req),
                new ApiCallback<SendVerifyCodeResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(SendVerifyCodeResponse vo) {
                        mvpView.onGetVerifyCodeSuccess(vo);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mvpView.onGetVerifyCodeFail(code, msg);
                    }
                });
    }
}

/*
 * Shared presenter for the password-change screens, generic over the view so subclasses keep their
 * own view type while reusing one payment-password change call.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.login.presenter.ModifyPresenter;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdRequestBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.ModifyPwdSeriesView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class ModifyPwdSeriesPresenter<VIEW extends ModifyPwdSeriesView> extends ModifyPresenter<VIEW> {

    public ModifyPwdSeriesPresenter(VIEW mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * Wraps both passwords in a ModifyPayPwdRequestBean and sends it; no input check is done here,
     * a success hands the response to onModifyPayPwdSuccess, a failure passes the server's code
     * and message to getDataFail, and onFinish does nothing.
     */
    public void modifyPayPwd(String oldPwd, String newPwd) {
        ModifyPayPwdRequestBean modifyPayPwdRequestBean = new ModifyPayPwdRequestBean(oldPwd, newPwd);
        addSubscription(apiStores.modifyPayPwd(modifyPayPwdRequestBean),
                new ApiCallback<ModifyPayPwdResponseBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ModifyPayPwdResponseBean bean) {
                        mvpView.onModifyPayPwdSuccess(bean);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mvpView.getDataFail(code, msg);
                    }
                });
    }
}

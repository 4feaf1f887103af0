/*
 * Sends the message notification settings to the server and reports the result to
 * MessageSettingView, which is attached in the constructor.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.ModifyMsgControlRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.ModifyMsgControlResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.view.MessageSettingView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class MessageSettingPresenter extends BasePresenter<MessageSettingView>{
    public MessageSettingPresenter(MessageSettingView view, Context context) {
        this.attachView(view, context);
    }

    /**
     * The three values go into ModifyMsgControlRequestBean unchanged. Success goes to
     * onModifyMsgControlRequestSuccess and failure goes to onModifyMsgControlFail, not to a shared
     * onFail handler. onFinish does nothing, so both outcomes are handled only in those two view
     * callbacks.
     */
    public void modifyMsgControl(Integer device_status_msg, Integer traffic_msg,String silent) {
        ModifyMsgControlRequestBean requestBean=new ModifyMsgControlRequestBean(device_status_msg,traffic_msg,silent);
        addSubscription(apiStores.modifyMsgControl(requestBean), new ApiCallback<ModifyMsgControlResponseBean>() {
            @Override
            public void onSuccess(ModifyMsgControlResponseBean model) {
                mvpView.onModifyMsgControlRequestSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onModifyMsgControlFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

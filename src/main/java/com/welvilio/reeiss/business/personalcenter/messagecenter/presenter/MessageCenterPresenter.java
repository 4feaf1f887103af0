/*
 * Turns message list and mark-read calls from the view into API requests and sends each reply back
 * to the attached MessageCenterView. Each method builds a request bean and passes the apiStores
 * call and an ApiCallback to addSubscription. Success goes to a view method and failure goes to
 * the shared onFail. The view is attached in the constructor, so mvpView is set before any request
 * is sent.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgReadRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgReadResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.view.MessageCenterView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class MessageCenterPresenter extends BasePresenter<MessageCenterView>{

    public MessageCenterPresenter(MessageCenterView view, Context context) {
        this.attachView(view, context);
    }


    /**
     * Any argument may be null because the parameters are boxed types or Strings; all of them go
     * into the request unchanged.
     */
    public void sendMsgListRequest(String start_time, String end_time, Integer p_type, Integer type, String device_id) {
        MsgListRequestBean msgListRequestBean = new MsgListRequestBean(start_time,end_time,p_type,type,device_id);
        addSubscription(apiStores.sendMsgListRequest(msgListRequestBean), new ApiCallback<MsgListResponseBean>() {
            @Override
            public void onSuccess(MsgListResponseBean model) {
                mvpView.onGetMsgListSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void redMsgListRequest(int type,Long id) {
        // The type tag is passed here as a literal, while the list and settings beans set theirs
        // in a field initializer.
        MsgReadRequestBean bean=new MsgReadRequestBean("message_read_request",
                new MsgReadRequestBean.MessageReadRequestBean(type,id));
        addSubscription(apiStores.msgRead(bean), new ApiCallback<MsgReadResponseBean>() {
            @Override
            public void onSuccess(MsgReadResponseBean model) {
                mvpView.onGetMsgReadSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

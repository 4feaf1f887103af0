/*
 * Sends feedback text to the server and reports the outcome to a FeedbackView. The constructor
 * attaches the view. feedback wraps the text in a FeedbackRequestBean and hands the call from
 * apiStores to addSubscription. Success goes to onFeedbackSuccess, and failure, with its code and
 * message, goes to onFeedbackFaill.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.personalcenter.systemsetting.model.FeedbackRequestBean;
import com.welvilio.reeiss.business.personalcenter.systemsetting.model.FeedbackResponseBean;
import com.welvilio.reeiss.business.personalcenter.systemsetting.view.FeedbackView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

/**
 * 意见反馈
 */

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(FeedbackView mvpView, Context context) {
        attachView(mvpView, context);
    }

    /**
     * @param content 反馈内容
     */
    public void feedback(String content) {
        addSubscription(apiStores.feedback(
                new FeedbackRequestBean(content)),
                new ApiCallback<FeedbackResponseBean>() {
                    @Override
                    public void onSuccess(FeedbackResponseBean model) {
                        mvpView.onFeedbackSuccess(model);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        mvpView.onFeedbackFaill(errorCode, msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

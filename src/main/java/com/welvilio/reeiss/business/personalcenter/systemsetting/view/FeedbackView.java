/*
 * Callbacks a feedback page receives: one with the server response on success, and one with an
 * error code and message on failure.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.view;

import com.welvilio.reeiss.business.personalcenter.systemsetting.model.FeedbackResponseBean;

/**
 * 意见反馈
 */

public interface FeedbackView {

    void onFeedbackSuccess(FeedbackResponseBean model);

    void onFeedbackFaill(String code, String msg);
}

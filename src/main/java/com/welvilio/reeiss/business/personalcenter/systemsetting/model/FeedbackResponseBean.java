/*
 * Response to a feedback submission, which adds a type string and an empty nested response object
 * to the base response and its header.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * 意见反馈返回bean
 */

public class FeedbackResponseBean extends BaseResponseBean {

    public String type;

    public FeedbackResponse feedback_response;

    /**
     * 具体信息
     */
    public static class FeedbackResponse {

    }

}

/*
 * Wraps feedback text in a request object that pairs a fixed type tag with a nested object, in a
 * field named like the tag, holding the content.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.model;

/**
 * 意见反馈请求数据
 */

public class FeedbackRequestBean {

    public String type = "feedback_request";

    public FeedbackRequest feedback_request;

    public FeedbackRequestBean(String content) {
        this.feedback_request = new FeedbackRequest(content);
    }

    /**
     * 具体信息
     */
    public static class FeedbackRequest {

        public FeedbackRequest(String content) {
            this.content = content;
        }

        public String content;
    }
}

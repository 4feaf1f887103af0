/*
 * Request body for a heartbeat call: a type string plus an empty nested object. MainPresenter
 * builds it with the type "heart_beat_request".
 */
package com.welvilio.reeiss.business.home.model;

public class HeartRequestBean {

    /**
     * heart_beat_request : {}
     * type : heart_beat_request
     */

    private HeartBeatRequestBean heart_beat_request;
    private String type;

    public HeartRequestBean(String type, HeartBeatRequestBean heart_beat_request) {
        this.type = type;
        this.heart_beat_request = heart_beat_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HeartBeatRequestBean getHeart_beat_request() {
        return heart_beat_request;
    }

    public void setHeart_beat_request(HeartBeatRequestBean heart_beat_request) {
        this.heart_beat_request = heart_beat_request;
    }

    /**
     * Has no fields, so it contributes only an empty object under its key.
     */
    public static class HeartBeatRequestBean {
    }
}

/*
 * Heartbeat response that extends BaseResponseBean with a type string and a nested object holding
 * one integer, push_changed. MainPresenter passes the whole bean to the view's
 * getHeartDataSuccess.
 */
package com.welvilio.reeiss.business.home.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class HeartResponseBean extends BaseResponseBean {

    private HeartBeatResponseBean heart_beat_response;
    private String type;

    public HeartBeatResponseBean getHeart_beat_response() {
        return heart_beat_response;
    }

    public void setHeart_beat_response(HeartBeatResponseBean heart_beat_response) {
        this.heart_beat_response = heart_beat_response;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class HeartBeatResponseBean {
        /**
         * As an int field, this defaults to 0 until set.
         */
        private int push_changed;

        public int getPush_changed() {
            return push_changed;
        }

        public void setPush_changed(int push_changed) {
            this.push_changed = push_changed;
        }
    }
}

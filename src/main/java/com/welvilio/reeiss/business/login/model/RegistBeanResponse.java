package com.welvilio.reeiss.business.login.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Registration reply.
 */
public class RegistBeanResponse extends BaseResponseBean {

    /**
     * Null when the reply lacks regist_response. session_id and user_id are only reachable through
     * it.
     */
    private RegistResponseBean regist_response;

    public RegistResponseBean getRegist_response() {
        return regist_response;
    }

    public static class RegistResponseBean {

        private String session_id;
        private int user_id;
        private String message;

        public String getSession_id() {
            return session_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getMessage() {
            return message;
        }
    }
}

package com.welvilio.reeiss.business.login.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Login reply with the session id and user id.
 */
public class LoginBeanResponse extends BaseResponseBean {

    /**
     * Null when the reply lacks login_response. Check it before reading session_id or user_id.
     */
    private LoginResponseBean login_response;

    public LoginResponseBean getLogin_response() {
        return login_response;
    }

    public static class LoginResponseBean {

        private String session_id;
        private int user_id;

        public String getSession_id() {
            return session_id;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}

/*
 * Request body asking the server to send a verification code, with the outer tag
 * "send_verify_code_request" wrapping only the code type.
 */
package com.welvilio.reeiss.business.resetpassword.model;

public class SendVerifyCodeRequest {

    public String type = "send_verify_code_request";
    public SendVerifyCodeRequestContent send_verify_code_request;

    public SendVerifyCodeRequest(SendVerifyCodeRequestContent send_verify_code_request) {
        this.send_verify_code_request = send_verify_code_request;
    }

    public static class SendVerifyCodeRequestContent{
        //验证码类型，1为邮箱，2为手机验证码
        public static final int TYPE_EMAIL = 1;
        public static final int TYPE_PHONE = 2;
        /**
         * TYPE_SECRET adds a third value, 3; the constructor stores any int as given and does not
         * check it against these constants.
         */
        public static final int TYPE_SECRET = 3;
        public int type;

        /**
         *
         * @param type 验证码类型，1为邮箱，2为手机验证码
         */
        public SendVerifyCodeRequestContent(int type) {
            this.type = type;
        }
    }
}

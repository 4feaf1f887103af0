/*
 * Request body that submits a code the user entered, tagged "verify_code_request", carrying the
 * code and the same numeric type values as SendVerifyCodeRequest.
 */
package com.welvilio.reeiss.business.resetpassword.model;

public class VerifyCodeRequest {

    public String type = "verify_code_request";
    public VerifyCodeRequestContent verify_code_request;

    public VerifyCodeRequest(VerifyCodeRequestContent verify_code_request) {
        this.verify_code_request = verify_code_request;
    }

    public static class VerifyCodeRequestContent{
        //验证码类型，1为邮箱，2为手机验证码
        public static final int TYPE_EMAIL = 1;
        public static final int TYPE_PHONE = 2;
        /**
         * 3 is TYPE_SECRET; neither constructor argument is checked, so a null code or an unknown
         * type is sent as given.
         */
        public static final int TYPE_SECRET = 3;

        public String code;

        //验证码类型，1为邮箱，2为手机验证码
        public int type;

        /**
         *
         * @param code 验证码
         * @param type 验证码类型，1为邮箱，2为手机验证码
         */
        public VerifyCodeRequestContent(String code, int type) {
            this.code = code;
            this.type = type;
        }
    }
}

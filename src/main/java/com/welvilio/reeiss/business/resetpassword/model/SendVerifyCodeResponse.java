/*
 * Reply to a send-code request; its nested body holds a single result string, beside
 * BaseResponseBean's fields.
 */
package com.welvilio.reeiss.business.resetpassword.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class SendVerifyCodeResponse extends BaseResponseBean {

    public String type;
    public SendVerifyCodeResponseContent send_verify_code_response;

    public static class SendVerifyCodeResponseContent{
        public String result;
    }
}

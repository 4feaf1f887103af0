/*
 * Reply to a code check: only a type string and an empty nested body beside BaseResponseBean's
 * fields.
 */
package com.welvilio.reeiss.business.resetpassword.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class VerifyCodeResponse extends BaseResponseBean {

    public String type;
    public VerifyCodeResponseContent verify_code_response;

    public static class VerifyCodeResponseContent{
    	
    }
}

/*
 * Reply to the email change, holding only a type string and an empty nested body beside
 * BaseResponseBean's fields.
 */
package com.welvilio.reeiss.business.resetpassword.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ModifyEmailResponse extends BaseResponseBean {
    public String type;
    public ModifyEmailResponseContent modify_email_response;

    public static class ModifyEmailResponseContent{
    	
    }
}

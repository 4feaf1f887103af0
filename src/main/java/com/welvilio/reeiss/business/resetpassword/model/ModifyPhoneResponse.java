/*
 * Reply to the phone change, holding only a type string and an empty nested body beside
 * BaseResponseBean's fields.
 */
package com.welvilio.reeiss.business.resetpassword.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ModifyPhoneResponse extends BaseResponseBean {
    public String type;
    public ModifyPhoneResponseContent modify_phone_response;

    public static class ModifyPhoneResponseContent{
    	
    }
}

/*
 * Request body for changing the phone: the outer tag "modify_phone_request" wraps a content object
 * that carries the number as given.
 */
package com.welvilio.reeiss.business.resetpassword.model;

public class ModifyPhoneRequest {

    public String type = "modify_phone_request";
    public ModifyPhoneRequestContent modify_phone_request;

    public ModifyPhoneRequest(ModifyPhoneRequestContent modify_phone_request) {
        this.modify_phone_request = modify_phone_request;
    }

    
    public static  class ModifyPhoneRequestContent{
        /**
         * Fixed at 1 for phone, where ModifyEmailRequest's content uses 2.
         */
        public int type = 1;
        public String phone;

        public ModifyPhoneRequestContent(String phone) {
            this.phone = phone;
        }
    }
}

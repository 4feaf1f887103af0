/*
 * Request body for changing the email: the outer tag "modify_email_request" wraps a content object
 * that carries the address as given.
 */
package com.welvilio.reeiss.business.resetpassword.model;

public class ModifyEmailRequest {

    public String type = "modify_email_request";
    public ModifyEmailRequestContent modify_email_request;

    public ModifyEmailRequest(ModifyEmailRequestContent modify_email_request) {
        this.modify_email_request = modify_email_request;
    }

    
    public static  class ModifyEmailRequestContent{
        /**
         * Fixed at 2 for email, where ModifyPhoneRequest's content uses 1.
         */
        public int type = 2;
        public String email;

        public ModifyEmailRequestContent(String email) {
            this.email = email;
        }
    }
}

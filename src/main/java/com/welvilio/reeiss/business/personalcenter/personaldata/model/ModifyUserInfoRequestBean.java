/*
 * Wraps a partial profile change in an envelope whose type is fixed to "modify_user_info_request";
 * the presenters fill only the fields being changed and leave the others null.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.model;

public class ModifyUserInfoRequestBean {
    public String type = "modify_user_info_request";
    public ModifyUserInfoRequest modify_user_info_request;

    public ModifyUserInfoRequestBean(ModifyUserInfoRequest modifyUserInfoRequest) {
        this.modify_user_info_request = modifyUserInfoRequest;
    }

    public static class ModifyUserInfoRequest {
        public String photo;
        public String nickname;
        public String birth;
        /**
         * Boxed Integer, so an unset sex stays null rather than defaulting to 0.
         */
        public Integer sex;
        public String address;
        public String business;
        public String career;
    }
}

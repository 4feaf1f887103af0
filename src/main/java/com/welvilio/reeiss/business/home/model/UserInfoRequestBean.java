/*
 * Fixed user-info request: the only constructor always sets the type to "user_info_request" and
 * supplies an empty nested object, so no fields need setting.
 */
package com.welvilio.reeiss.business.home.model;

public class UserInfoRequestBean {

    /**
     * user_info_request : {}
     * type : user_info_request
     */

    public UserInfoRequest user_info_request;
    public String type;

    public UserInfoRequestBean() {
        this.type = "user_info_request";
        this.user_info_request = new UserInfoRequest();
    }

    public static class UserInfoRequest {

    }
}

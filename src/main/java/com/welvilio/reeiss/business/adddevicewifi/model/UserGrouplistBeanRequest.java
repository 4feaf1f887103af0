/*
 * Holds a request made of a type string and a get_group_list_request object, both set in the
 * constructor and changeable through setters.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

public class UserGrouplistBeanRequest {

    private String type;
    private GetGroupListRequestBean get_group_list_request;

    public UserGrouplistBeanRequest(String type, GetGroupListRequestBean get_group_list_request) {
        this.type = type;
        this.get_group_list_request = get_group_list_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetGroupListRequestBean getGet_group_list_request() {
        return get_group_list_request;
    }

    public void setGet_group_list_request(GetGroupListRequestBean get_group_list_request) {
        this.get_group_list_request = get_group_list_request;
    }

    /**
     * Declares no fields, so it carries no data beyond being present or null.
     */
    public static class GetGroupListRequestBean {
    }
}

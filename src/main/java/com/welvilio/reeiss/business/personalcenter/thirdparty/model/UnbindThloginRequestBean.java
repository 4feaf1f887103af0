/*
 * Request body for removing a third-party login. The outer type string names the nested payload,
 * which carries only the provider type, for example "wx".
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.model;

public class UnbindThloginRequestBean {
    public String type = "unbind_thlogin_request";
    public UnbindThloginRequest unbind_thlogin_request;

    public UnbindThloginRequestBean(String thirdType) {
        unbind_thlogin_request = new UnbindThloginRequest(thirdType);
    }


    public static class UnbindThloginRequest {

        public String type;

        public UnbindThloginRequest(String thirdType) {
            this.type = thirdType;
        }
    }
}

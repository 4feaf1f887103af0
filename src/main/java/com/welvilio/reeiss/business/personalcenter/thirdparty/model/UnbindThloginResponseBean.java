/*
 * Response to an unbind request. Its empty nested payload is only checked for null, and success is
 * read from the inherited header.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class UnbindThloginResponseBean extends BaseResponseBean {
    public String type;
    public UnbindThloginResponse unbind_thlogin_response;


    public static class UnbindThloginResponse {
    }
}

/*
 * Response to the modify request. The header from the base class decides success, and the fragment
 * checks only that the nested object is present.
 */
package com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ModifyTrafficLimitResponseBean extends BaseResponseBean {
    public String type;
    public ModifyTrafficLimitResponse modify_traffic_limit_response;

    public static class ModifyTrafficLimitResponse{

    }
}

/*
 * Response for a payment password change; besides the shared base header it carries a type string
 * and an empty nested response object.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * @ClassName: ModifyPayPwdResponseBean
 * @Description: 修改支付密码响应数据
 */
public class ModifyPayPwdResponseBean extends BaseResponseBean {

    public String type;

    public ModifyPayPwdResponse modify_pay_pwd_response;


    public static class ModifyPayPwdResponse {

    }
}

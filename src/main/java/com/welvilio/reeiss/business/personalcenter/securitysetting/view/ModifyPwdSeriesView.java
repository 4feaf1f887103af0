/*
 * Extends ModifyView with the one callback a presenter calls when a pay-password change request
 * returns.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import com.welvilio.reeiss.business.login.view.ModifyView;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdResponseBean;

public interface ModifyPwdSeriesView extends ModifyView {

    /**
     * 修改支付密码成功
     */
    public void onModifyPayPwdSuccess(ModifyPayPwdResponseBean response);
}

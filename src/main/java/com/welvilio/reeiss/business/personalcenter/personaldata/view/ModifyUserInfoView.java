/*
 * Callbacks a presenter uses to report a user-info change: success with the response, or failure
 * with a code and message.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;

/**
 * 修改用户信息view
 */
public interface ModifyUserInfoView {
    void onModifyUserInfoSuccess(ModifyUserInfoResponseBean responseBean);

    void onModifyUserInfoFail(String code, String msg);
}

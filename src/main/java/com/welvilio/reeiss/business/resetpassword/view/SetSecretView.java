package com.welvilio.reeiss.business.resetpassword.view;

import com.welvilio.reeiss.business.resetpassword.model.ModifyAnswerResponseBean;

/**
 * Adds the security-answer callbacks to the shared verify-code callbacks.
 */
public interface SetSecretView extends VerifyCodeSeriesView{
    /**
     * 修改secret的回调 成功的时候调用
     * @param result
     */
    public void onModifyAnswerSuccess(ModifyAnswerResponseBean result);

    /**
     * 修改secret的回调 失败的时候调用
     * @param errorCode
     * @param error
     */
    public void onModifyAnswerFail(String errorCode, String error);
}

/*
 * Success and failure callbacks for an image code request; a failure carries a code and a message.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;

public interface GetImageCodeView {
    void onGetImageCodeSuccess(GetImageCodeBeanResponse imgBrsp);
    void onGetImageCodeFail(String erroCode, String erroMsg);
}

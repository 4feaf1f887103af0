/*
 * Callbacks for a profit request: the response body on success, or an error code and message on
 * failure.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;

public interface GetProfitView {
    void onGetProfitSuccess(GetProfitBeanResponse data);
    void onGetProfitFail(String code, String msg);
}

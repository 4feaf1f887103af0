/*
 * Callback contract a phone-verification presenter reports to. Each success method receives the
 * parsed response model for its request. Failures carry the server error code and message, and the
 * verify, status and SIM-priority failures also hand back the same int passed with their success
 * callbacks.
 */
package com.welvilio.reeiss.business.device.view;

import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileStatusResponse;
import com.welvilio.reeiss.business.device.model.MobileVerifyResponse;
import com.welvilio.reeiss.business.device.model.SetSimPriorityResponse;
import com.welvilio.reeiss.business.device.model.TrafficLimitbBeanResponse;

public interface DevicePhoneVerifyView  {

    void getDataMobileVerify(MobileVerifyResponse data, int statusNum);

    void getDataMobileStatus(MobileStatusResponse data, int getDataMobileStatus);

    void getMobileInfoSuccess(MobileInfoBeanResponse mobileInfoBeanResponse);

    void getDataFail(String errorCode, String msg);

    void getDataVerifyFail(String errorCode, String msg, int statusNum);

    void getDataStatusFail(String errorCode, String msg, int statusNum);

    void getDataSetSimKFail(String code, String msg, int statusNum);

    void getDataSetSimPriority(SetSimPriorityResponse data);

    void getDataPhoneTrafficLimit(TrafficLimitbBeanResponse mobileTrafficLimitResponse);
}

/*
 * Drives the SIM card screen of a device. Each public method builds a typed request bean, wraps it
 * with a fixed request name, submits it through the inherited addSubscription and forwards the
 * reply to a DevicePhoneVerifyView. Failures of phone verification, status lookup and SIM priority
 * carry the caller's verifyType back to the view, so replies can be told apart by the action that
 * started them. Traffic limits and mobile info use the shared getDataFail instead. No state is
 * kept between calls, and the constructor must attach the view before any request.
 */
package com.welvilio.reeiss.business.device.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanRequest;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileStatusRequest;
import com.welvilio.reeiss.business.device.model.MobileStatusResponse;
import com.welvilio.reeiss.business.device.model.MobileVerifyRequest;
import com.welvilio.reeiss.business.device.model.MobileVerifyResponse;
import com.welvilio.reeiss.business.device.model.SetSimPriorityRequest;
import com.welvilio.reeiss.business.device.model.SetSimPriorityResponse;
import com.welvilio.reeiss.business.device.model.TrafficLimitbBeanRequest;
import com.welvilio.reeiss.business.device.model.TrafficLimitbBeanResponse;
import com.welvilio.reeiss.business.device.view.DevicePhoneVerifyView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

/**
 * 卡详情界面--presenter
 */
public class DevicePhoneVerifyPresenter extends BasePresenter<DevicePhoneVerifyView> {

    public DevicePhoneVerifyPresenter(DevicePhoneVerifyView devicePhoneVerifyView, Context context) {
        attachView(devicePhoneVerifyView, context);
    }


    /**
     * Asks the server to verify phone for SIM slot simCode of deviceId. verifyType is never sent;
     * it is only echoed back to both callbacks.
     */
    public void getVerifyPhone(String deviceId, String agentId, int simCode, String phone, int verifyType) {
        MobileVerifyRequest.VerifyMobilePhoneRequestBean bean = new MobileVerifyRequest
                .VerifyMobilePhoneRequestBean(deviceId, agentId, simCode, phone);
        MobileVerifyRequest beanRequest = new MobileVerifyRequest("verify_mobile_phone_request", bean);
        addSubscription(apiStores.getMobileVerify(beanRequest), new ApiCallback<MobileVerifyResponse>() {
            @Override
            public void onSuccess(MobileVerifyResponse model) {
                mvpView.getDataMobileVerify(model, verifyType);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataVerifyFail(code, msg, verifyType);
            }

            // onFinish is empty in every callback of this class. All view updates happen in
            // onSuccess or onFailure.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Has the same request shape as getVerifyPhone but is named get_mobile_status_request.
     * verigyType is likewise only returned to the view and never sent.
     */
    public void getPhoneStatus(String deviceId, String agentId, int simCode, String phone, int verigyType) {
        MobileStatusRequest.GetMobileStatusRequestBean bean = new MobileStatusRequest
                .GetMobileStatusRequestBean(deviceId, agentId, simCode, phone);
        MobileStatusRequest beanRequest = new MobileStatusRequest("get_mobile_status_request", bean);
        addSubscription(apiStores.getMobileStatus(beanRequest), new ApiCallback<MobileStatusResponse>() {
            @Override
            public void onSuccess(MobileStatusResponse model) {
                mvpView.getDataMobileStatus(model, verigyType);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataStatusFail(code, msg, verigyType);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends set_sim_priority_request, which changes the SIM priority rather than reading it.
     */
    public void setSimPriority(String deviceId, String agentId, int simPriority, int verifyType) {
        SetSimPriorityRequest.SetSimPriorityRequestBean bean = new SetSimPriorityRequest
                .SetSimPriorityRequestBean(deviceId, agentId, simPriority);
        SetSimPriorityRequest beanRequest = new SetSimPriorityRequest("set_sim_priority_request", bean);
        addSubscription(apiStores.setSimPriority(beanRequest), new ApiCallback<SetSimPriorityResponse>() {
            @Override
            public void onSuccess(SetSimPriorityResponse model) {
                // Only the failure path below forwards verifyType. The success callback receives
                // the response alone.
                mvpView.getDataSetSimPriority(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataSetSimKFail(code, msg, verifyType);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes day and month limits for SIM 1 and SIM 2 as boxed Longs, while trafficOverMsg and
     * trafficOverStop are plain ints. All eight values go into a single traffic_limit_request.
     */
    public void setPhoneTraffic(String deviceId, String agentId, Long daySim1TrafficLimit, Long monthSim1TrafficLimit, Long daySim2TrafficLimit, Long monthSim2TrafficLimit, int trafficOverMsg, int trafficOverStop) {
        TrafficLimitbBeanRequest.TrafficLimitRequestBean bean = new TrafficLimitbBeanRequest
                .TrafficLimitRequestBean(deviceId, agentId, daySim1TrafficLimit, monthSim1TrafficLimit, daySim2TrafficLimit, monthSim2TrafficLimit, trafficOverMsg, trafficOverStop);
        TrafficLimitbBeanRequest beanRequest = new TrafficLimitbBeanRequest("traffic_limit_request", bean);
        addSubscription(apiStores.setPhoneTraffic(beanRequest), new ApiCallback<TrafficLimitbBeanResponse>() {
            @Override
            public void onSuccess(TrafficLimitbBeanResponse model) {
                mvpView.getDataPhoneTrafficLimit(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Unlike the verify, status and priority calls, this failure uses the generic
                // getDataFail and carries no verifyType.
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Matches DevicePresenter.getMobileInfo except that the reply goes to this presenter's view.
     * Both build a mobile_info_request from deviceType and agentId.
     */
    public void getMobileInfo(int deviceType, String agentId) {
        MobileInfoBeanRequest.MobileInfoRequestBean bean = new MobileInfoBeanRequest.MobileInfoRequestBean(deviceType, agentId);
        MobileInfoBeanRequest beanRequest = new MobileInfoBeanRequest("mobile_info_request", bean);
        addSubscription(apiStores.getMobileInfo(beanRequest), new ApiCallback<MobileInfoBeanResponse>() {
            @Override
            public void onSuccess(MobileInfoBeanResponse model) {
                mvpView.getMobileInfoSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}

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
     * verifyType is not sent to the server. It is captured by the callback and handed back on
     * success and failure, so the view can tell which verification this result belongs to.
     */
    public void getVerifyPhone(String mCmdDeviceId, String mCmdMobileStationNumber, int mCmdFromSlot, String msg, int verifyType) {
        MobileVerifyRequest.VerifyMobilePhoneRequestBean bean = new MobileVerifyRequest
                .VerifyMobilePhoneRequestBean(mCmdDeviceId, mCmdMobileStationNumber, mCmdFromSlot, msg);
        // The request name string must match what the server expects for this call; the other
        // methods follow the same pattern with their own names.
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

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * verigyType plays the same role as verifyType in getVerifyPhone: it is echoed back to the
     * view and never sent.
     */
    public void getPhoneStatus(String mCmdDeviceId, String mCmdMobileStationNumber, int mCmdFromSlot, String msg, int verigyType) {
        MobileStatusRequest.GetMobileStatusRequestBean bean = new MobileStatusRequest
                .GetMobileStatusRequestBean(mCmdDeviceId, mCmdMobileStationNumber, mCmdFromSlot, msg);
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
     * Despite the name, this sends set_sim_priority_request, which changes the SIM priority rather
     * than reading it.
     */
    public void getSimPrio(String mCmdDeviceId, String mCmdMobileStationNumber, int mCmdFromSlot, int verifyType) {
        SetSimPriorityRequest.SetSimPriorityRequestBean bean = new SetSimPriorityRequest
                .SetSimPriorityRequestBean(mCmdDeviceId, mCmdMobileStationNumber, mCmdFromSlot);
        SetSimPriorityRequest beanRequest = new SetSimPriorityRequest("set_sim_priority_request", bean);
        addSubscription(apiStores.setSimPriority(beanRequest), new ApiCallback<SetSimPriorityResponse>() {
            @Override
            public void onSuccess(SetSimPriorityResponse model) {
                // The success callback does not receive verifyType; only the failure path passes
                // it on.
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
     * The limit values are boxed Long and are passed through as given, so a null stays null in the
     * request bean.
     */
    public void setPhoneTraffic(String deviceId, String iccid, Long total, Long daily, Long monthly, Long used, int level, int over) {
        TrafficLimitbBeanRequest.TrafficLimitRequestBean bean = new TrafficLimitbBeanRequest
                .TrafficLimitRequestBean(deviceId, iccid, total, daily, monthly, used, level, over);
        TrafficLimitbBeanRequest beanRequest = new TrafficLimitbBeanRequest("traffic_limit_request", bean);
        addSubscription(apiStores.setPhoneTraffic(beanRequest), new ApiCallback<TrafficLimitbBeanResponse>() {
            @Override
            public void onSuccess(TrafficLimitbBeanResponse model) {
                mvpView.getDataPhoneTrafficLimit(model);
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
    /**
     * Same request and callbacks as DevicePresenter.getMobileInfo, but the result goes to this
     * screen's view.
     */
    public void getMobileInfo(int simId, String deviceId) {
        MobileInfoBeanRequest.MobileInfoRequestBean bean = new MobileInfoBeanRequest.MobileInfoRequestBean(simId, deviceId);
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

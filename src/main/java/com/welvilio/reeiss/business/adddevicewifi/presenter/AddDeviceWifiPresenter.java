/*
 * Presenter for the add-device Wi-Fi page that sends two server calls: a Wi-Fi list query and a
 * device command. Each call wraps its body bean in an envelope request with a fixed type string.
 * It passes the API observable to addSubscription with an ApiCallback. Success goes to a
 * call-specific view method, and failure from either call goes to the shared getDataFail. Because
 * both failures share that method, the view cannot tell from it alone which call failed.
 */
package com.welvilio.reeiss.business.adddevicewifi.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.adddevicewifi.model.GetWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.GetWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.view.AddDeviceWiFiView;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

import java.util.List;

public class AddDeviceWifiPresenter extends BasePresenter<AddDeviceWiFiView> {
    public AddDeviceWifiPresenter(AddDeviceWiFiView mvpView, Context context) {
        attachView(mvpView, context);
    }


    public void getWifi() {
        GetWifiBeanRequest.ListWifiRequestBean m = new GetWifiBeanRequest.ListWifiRequestBean();
        // The list request carries an empty body bean; only the "list_wifi_request" type string
        // selects what the server does.
        GetWifiBeanRequest request = new GetWifiBeanRequest("list_wifi_request",m);
        addSubscription(apiStores.getWifi(request),
                new ApiCallback<GetWifiBeanResponse>() {
                    @Override
                    public void onSuccess(GetWifiBeanResponse mainResponse) {

                        mvpView.getDataGetWifiSuccess(mainResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {

                        mvpView.getDataFail(errorCode, msg);
                    }

                    // Nothing runs on finish; all view updates happen in the success and failure
                    // handlers.
                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * 添加设备 推送
     */
    public void deviceCmdOpt(int deviceType, String cmdCode, String cmdData,List<CmdBeanRequest.CmdRequestBean.AgentsBean> agents) {
        // Arguments go into the bean in the order deviceType, cmdCode, cmdData, agents, and the
        // agents list is passed through as given.
        CmdBeanRequest.CmdRequestBean repuestBean = new CmdBeanRequest.CmdRequestBean(deviceType,cmdCode,cmdData,agents);
        CmdBeanRequest request = new CmdBeanRequest("cmd_request",repuestBean);

        addSubscription(apiStores.deviceCmdOpt(request),
                new ApiCallback<CmdBeanResponse>() {
                    @Override
                    public void onSuccess(CmdBeanResponse mainResponse) {

                        mvpView.getDataDeviceCmdSuccess(mainResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {

                        mvpView.getDataFail(errorCode, msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}

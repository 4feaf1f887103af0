/*
 * Presenter for the Wi-Fi setup step of adding a device. It offers five independent server calls:
 * upload config URL, set device Wi-Fi, check device status, save Wi-Fi list and bind devices. Each
 * builds a nested request bean under a fixed type string and subscribes through addSubscription,
 * and each routes success to its own view method. Failures are told apart by the view method and a
 * trailing int: 1 for the URL and Wi-Fi set calls, 3 for status, 2 for save, and no tag for bind.
 * The presenter does not enforce any order between the calls; any sequencing is left to the view.
 */
package com.welvilio.reeiss.business.adddevicewifi.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.CheckStatusBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.CheckStatusBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadConfigBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadConfigBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadSetWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UploadSetWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.view.UploadConfigView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;
import com.welvilio.reeiss.common.utils.GsonUtil;
import com.welvilio.reeiss.common.utils.LogUtil;

import java.util.List;

/**
 * 添加设备 WIFI设置部分
 */

public class UploadConfigPresenter extends BasePresenter<UploadConfigView>{
    public UploadConfigPresenter(UploadConfigView mvpView, Context context) {
        attachView(mvpView, context);
    }


    /**
     * 设置 上传配置的接口
     * @param url
     */
    public void uploadConfigUrl(String url) {
        // The URL is nested three levels deep: Config, then UploadConfig, then the request
        // envelope.
        UploadConfigBeanRequest.UploadConfig.Config config = new UploadConfigBeanRequest.UploadConfig.Config(url);
        UploadConfigBeanRequest.UploadConfig uploadConfig = new UploadConfigBeanRequest.UploadConfig(config);
        // This type string is camel case, unlike the snake_case strings used by the status, save
        // and bind calls, so keep its exact spelling when editing.
        UploadConfigBeanRequest uploadConfigRequest = new UploadConfigBeanRequest("UploadConfigRequest", uploadConfig);
        // Logs the whole serialized request at error level under the "setNetWifi" tag; the payload
        // holds only the URL.
        LogUtil.error("setNetWifi", "upload request---" + GsonUtil.createGsonString(uploadConfigRequest));
        addSubscription(apiStores.uploadConfigUrl(uploadConfigRequest),
                new ApiCallback<UploadConfigBeanResponse>() {
                    @Override
                    public void onSuccess(UploadConfigBeanResponse mainResponse) {
                        // The response is logged through string concatenation, so its toString is
                        // used, while uploadWifi serializes its response with Gson.
                        LogUtil.error("setNetWifi", "upload response  success---" + mainResponse);
                        mvpView.getDataConfigSuccess(mainResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Tag 1 is shared with uploadWifi's failure, so the view cannot tell these
                        // two failures apart by the tag.
                        mvpView.getDataFail(errorCode, msg, 1);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 设置设备Wifi 接口
     * @param ssid
     * @param password
     * @param closeAp 是否关闭AP（CloseAP）
     */
    public void uploadWifi(String ssid, String password, int closeAp) {
        // closeAp is sent as an int, and the bean takes ssid, password, closeAp in that order.
        UploadSetWifiBeanRequest.NetSetRequestBean repuestBean = new UploadSetWifiBeanRequest.NetSetRequestBean(ssid,password,closeAp);
        UploadSetWifiBeanRequest uploadSetWifi = new UploadSetWifiBeanRequest("NetSetRequest", repuestBean);
        // 日志中不输出 Wifi 密码
        LogUtil.error("setNetWifi", "netSet request---" + ssid);
        // The request goes to apiStores.uploadConfigWifi, not the uploadConfigUrl endpoint used
        // above.
        addSubscription(apiStores.uploadConfigWifi(uploadSetWifi),
                new ApiCallback<UploadSetWifiBeanResponse>() {
                    @Override
                    public void onSuccess(UploadSetWifiBeanResponse mainResponse) {
                        LogUtil.error("setNetWifi", "netSet response success---" + GsonUtil.createGsonString(mainResponse));
                        mvpView.getDataWifiSetSuccess(mainResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        mvpView.getDataFail(errorCode, msg, 1);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 检测设备的状态
     * @param username
     */
    public void checkDeviceStatus(String username) {
        // The username is the only field sent in the status check.
        CheckStatusBeanRequest.CheckDeviceStatusRequestBean checkDeviceStatusRequestBean = new CheckStatusBeanRequest.CheckDeviceStatusRequestBean(username);
        CheckStatusBeanRequest request = new CheckStatusBeanRequest("check_device_status_request",checkDeviceStatusRequestBean);

        addSubscription(apiStores.checkDeviceStatus(request),
                new ApiCallback<CheckStatusBeanResponse>() {
                    @Override
                    public void onSuccess(CheckStatusBeanResponse mainResponse) {
                        mvpView.getDataCheckStatusSuccess(mainResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Status failures use their own view method, getDataStateFail, tagged 3,
                        // rather than getDataFail.
                        mvpView.getDataStateFail(errorCode, msg, 3);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }



    /**
     * Wraps the given wifisBean list unchanged into a "save_wifi_request" envelope.
     */
    public void savaWifi(List<SaveWifiBeanRequest.SaveWifiRequestBean.wifisBean> wifis){
        SaveWifiBeanRequest.SaveWifiRequestBean saveWifiRequestBean = new SaveWifiBeanRequest.SaveWifiRequestBean(wifis);
        SaveWifiBeanRequest request = new SaveWifiBeanRequest("save_wifi_request",saveWifiRequestBean);

        addSubscription(apiStores.saveWifi(request),
                new ApiCallback<SaveWifiBeanResponse>() {
                    @Override
                    public void onSuccess(SaveWifiBeanResponse mainResponse) {
                        mvpView.getDataSaveWifiSuccess(mainResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Save failures go to getDataSaveWifiFail with tag 2.
                        mvpView.getDataSaveWifiFail(errorCode, msg, 2);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    public void bindDevice(List<BindBeanRequest.BindRequestBean.devicesBean> devices) {
        BindBeanRequest.BindRequestBean bindRequestBean = new BindBeanRequest.BindRequestBean(devices);
        BindBeanRequest request = new BindBeanRequest("bind_request",bindRequestBean);

        // Binding is sent through apiStores.bindWifi even though the list holds devices.
        addSubscription(apiStores.bindWifi(request),
                new ApiCallback<BindBeanResponse>() {
                    @Override
                    public void onSuccess(BindBeanResponse mainResponse) {
                        mvpView.getDataBindWifiSuccess(mainResponse);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Bind failures call getBindFail, which takes no numeric tag, unlike the
                        // other failure paths.
                        mvpView.getBindFail(errorCode, msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

}

/*
 * Backs the device list screen. It binds and unbinds devices, counts and pages through devices,
 * sends device commands and moves a device into a location group. It also fetches device, mobile,
 * profit and location-group data. Each request method builds a bean, tags it with a fixed request
 * name, submits it via the inherited addSubscription and forwards the reply to a DeviceView
 * callback. The two paging helpers at the end drive deviceList through the static pageIndex, which
 * refresh resets, load-more advances and a failed later page steps back.
 */
package com.welvilio.reeiss.business.device.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanRequest;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanRequest;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GetProfitBeanRequest;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanRequest;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanRequest;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanRequest;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.view.DeviceView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

import java.util.List;

/**
 * 设备模块中--设备列表界面presenter
 */
public class DevicePresenter extends BasePresenter<DeviceView> {
    /**
     * Because it is static, this page counter is shared by every DevicePresenter instance and
     * keeps its value when a new presenter is created. It holds the last page requested by the
     * paging helpers and starts at 1.
     */
    public static int pageIndex = 1;

    public DevicePresenter(DeviceView deviceView, Context mcontext) {
        attachView(deviceView, mcontext);
    }

    /***************************************     请求接口 start   ******************************************************/

    public void bindDevice(List<BindBeanRequest.BindRequestBean.devicesBean> devicesBeans) {

        // Sends several devices in one bind_request. The view gets getDataBindWifiSuccess, or on
        // failure the bind-specific getBindFail rather than the generic getDataFail.
        BindBeanRequest.BindRequestBean bindRequestBean = new BindBeanRequest.BindRequestBean(devicesBeans);

        BindBeanRequest beanRequest = new BindBeanRequest("bind_request", bindRequestBean);

        addSubscription(apiStores.bindWifi(beanRequest), new ApiCallback<BindBeanResponse>() {
            @Override
            public void onSuccess(BindBeanResponse model) {
                mvpView.getDataBindWifiSuccess(model);

            }

            @Override
            public void onFailure(String code, String msg) {

                mvpView.getBindFail(code, msg);
            }

            // onFinish is empty in every callback here, so success and failure each do their own
            // view update.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Note the argument order: the request bean takes deviceType first and the device list second.
     */
    public void unBind(List<UnbindBeanRequest.UnbindRequestBean.DevicesBean> devicesBeans, int deviceType) {

        UnbindBeanRequest.UnbindRequestBean unBindRequestBean = new UnbindBeanRequest.UnbindRequestBean(deviceType, devicesBeans);

        UnbindBeanRequest beanRequest = new UnbindBeanRequest("unbind_request", unBindRequestBean);

        addSubscription(apiStores.unBindWifi(beanRequest), new ApiCallback<UnbindBeanResponse>() {
            @Override
            public void onSuccess(UnbindBeanResponse model) {
                mvpView.getDataUnBindWifiSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Unbind failures use the generic getDataFail, whereas bind failures above have
                // their own getBindFail.
                mvpView.getDataFail(code, msg);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取WiFi数量
    public void deviceCount(int type, Long groupId) {
        StatDeviceCntBeanRequest.StatDeviceCountRequestBean bean = new StatDeviceCntBeanRequest
                .StatDeviceCountRequestBean(type, groupId);
        // This constructor takes the bean before the request name, the reverse of every other
        // request class used in this file.
        StatDeviceCntBeanRequest beanRequest = new StatDeviceCntBeanRequest(bean, "stat_device_count_request");
        addSubscription(apiStores.deviceCnt(beanRequest), new ApiCallback<StatDeviceCntBeanResponse>() {
            @Override
            public void onSuccess(StatDeviceCntBeanResponse model) {
                // The count reply goes to getDataCountSuccess. A failure shares the generic
                // getDataFail with most other requests here.
                mvpView.getDataCountSuccess(model);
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
     * 获取设备列表
     *
     * @param type
     * @param deviceType
     * @param groupId
     * @param pageSize
     * @param pageNum
     */
    public void deviceList(String type, int deviceType, Long groupId, int pageSize, int pageNum) {
        // pageSize and pageNum go straight into the request. The paging helpers below always pass
        // a page size of 8.
        DeviceListBeanRequest.DeviceListRequestBean bean = new DeviceListBeanRequest
                .DeviceListRequestBean(type, deviceType, groupId, pageSize, pageNum);
        DeviceListBeanRequest beanRequest = new DeviceListBeanRequest("device_list_request", bean);

        addSubscription(apiStores.deviceList(beanRequest), new ApiCallback<DeviceListBeanResponse>() {
            @Override
            public void onSuccess(DeviceListBeanResponse model) {
                // Success leaves pageIndex untouched, so the counter already points at the page
                // just loaded.
                mvpView.getDataDeviceListSuccess(model);

            }

            @Override
            public void onFailure(String code, String msg) {
                // Steps pageIndex back only when a later page failed and no newer paging call has
                // changed the counter since. For example, if pageIndex is 3 and page 3 fails,
                // pageIndex becomes 2. A failed page 1 changes nothing. If a refresh reset
                // pageIndex to 1 before page 3 failed, 1 differs from 3, so the reset is kept.
                if (pageNum > 1 && pageIndex == pageNum) {
                    pageIndex = pageNum - 1;
                }
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //发起指令
    public void deviceCmdOpt(int deviceType, String cmdCode, String cmdData, List<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsBeans) {
        // Puts cmdCode, cmdData and the target agents into one cmd_request, built the same way as
        // in DeviceCmdPresenter.
        CmdBeanRequest.CmdRequestBean bean = new CmdBeanRequest.CmdRequestBean(deviceType, cmdCode, cmdData, agentsBeans);
        CmdBeanRequest beanRequest = new CmdBeanRequest("cmd_request", bean);
        // Success for any command, restart included, goes to the same getDataDeviceCmdSuccess.
        // Only failures are split by command.
        addSubscription(apiStores.deviceCmdOpt(beanRequest), new ApiCallback<CmdBeanResponse>() {
            @Override
            public void onSuccess(CmdBeanResponse model) {
                mvpView.getDataDeviceCmdSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The literal is on the left, so a null cmdCode falls through to getDataFail
                // instead of throwing. Only an exact, case-sensitive "restart" goes to
                // getDataRestartFail.
                if ("restart".equals(cmdCode)) {
                    mvpView.getDataRestartFail(code, msg);
                } else {
                    mvpView.getDataFail(code, msg);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * A single device is sent per call. type is a boxed Integer, so a null is passed into the
     * request unchanged.
     */
    public void setDeviceLocation(Integer type, Long groupId, String groupName, ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean devicesBean) {
        ModifyGroupBeanRequest.ModifyGroupRequesstBean bean = new ModifyGroupBeanRequest
                .ModifyGroupRequesstBean(type, groupId, groupName, devicesBean);
        ModifyGroupBeanRequest beanRequest = new ModifyGroupBeanRequest("modify_group_request", bean);
        // The success callback passes on the raw ModifyGroupBeanResponse. Nothing in this
        // presenter updates local state after the move.
        addSubscription(apiStores.setDeviceLocation(beanRequest), new ApiCallback<ModifyGroupBeanResponse>() {
            @Override
            public void onSuccess(ModifyGroupBeanResponse model) {
                mvpView.getDataSetLocationSuccess(model);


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

    public void getDeviceInfo(int deviceType, String deviceId, String agentId) {
        // Fetches details for one device identified by deviceType, deviceId and agentId.
        DeviceInfoBeanRequest.DeviceInfoRequestBean bean = new DeviceInfoBeanRequest.DeviceInfoRequestBean(deviceType, deviceId, agentId);
        DeviceInfoBeanRequest beanRequest = new DeviceInfoBeanRequest("device_info_request", bean);
        addSubscription(apiStores.getDeviceInfo(beanRequest), new ApiCallback<DeviceInfoBeanResponse>() {
            @Override
            public void onSuccess(DeviceInfoBeanResponse model) {
                mvpView.getDeviceInfoSuccess(model);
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
     * Builds the same mobile_info_request as DevicePhoneVerifyPresenter.getMobileInfo but answers
     * this presenter's view.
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

    public void getProfit(String deviceId, String clientType) {
        // Sends clientType as a string alongside deviceId in a get_profit_request. Failures share
        // the generic getDataFail.
        GetProfitBeanRequest.GetProfitRequestBean bean = new GetProfitBeanRequest.GetProfitRequestBean(deviceId, clientType);
        GetProfitBeanRequest beanRequest = new GetProfitBeanRequest("get_profit_request", bean);
        addSubscription(apiStores.getProfit(beanRequest), new ApiCallback<GetProfitBeanResponse>() {
            @Override
            public void onSuccess(GetProfitBeanResponse model) {
                mvpView.getProfitSuccess(model);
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
     * 请求地理位置
     * @param pageSize
     * @param pageNum
     */
    public void getLocationList(int pageSize, int pageNum, int position) {
        // Only pageSize and pageNum are sent. position never reaches the server; it is handed back
        // unchanged to getDataLocationListSuccess. The failure callback does not receive it.
        GroupListBeanRequest.GroupListRequestBean bean = new GroupListBeanRequest.GroupListRequestBean(pageSize, pageNum);
        GroupListBeanRequest beanRequest = new GroupListBeanRequest("group_list_request", bean);
        addSubscription(apiStores.locationList(beanRequest), new ApiCallback<GroupListBeanResponse>() {
            @Override
            public void onSuccess(GroupListBeanResponse model) {
                mvpView.getDataLocationListSuccess(model, position);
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
    /***************************************     请求接口 end   ******************************************************/


    /***************************************     设备列表，下拉刷新，上拉加载更多 start   ***********************************/

    public void loadDataDeviceList(String type, int deviceType, Long groupId) {
        // Refresh always restarts from page 1 with a page size of 8, discarding whatever page
        // load-more had reached.
        pageIndex = 1;
        deviceList(type, deviceType, groupId, 8, pageIndex);
    }

    public void loadMoreDeviceList(String type, int deviceType, Long groupId) {
        // The counter goes up before the request is sent and is stepped back in deviceList when
        // the request fails, so the next load-more asks for the same page again. For example,
        // page 2 fails, and the next call requests page 2.
        pageIndex += 1;
        deviceList(type, deviceType, groupId, 8, pageIndex);
    }

    /***************************************     设备列表，下拉刷新，上拉加载更多 end   ***********************************/


}

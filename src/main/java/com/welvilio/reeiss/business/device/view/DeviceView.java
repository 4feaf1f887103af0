/*
 * Callback contract a device-list presenter reports results to. Each success method receives the
 * parsed response model for its request, such as binding, unbinding, listing and counting devices,
 * groups, commands, device and mobile info, and profit. Most failures go through `getDataFail`
 * with the error code and message. Restart and bind failures have their own methods, so an
 * implementer can react to them apart from the general error path.
 */
package com.welvilio.reeiss.business.device.view;

import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;

public interface DeviceView  {

    void getDataBindWifiSuccess(BindBeanResponse bindBeanResponse);

    void getDataDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponse);

    void getDataUnBindWifiSuccess(UnbindBeanResponse wifiBindBeanResponse);

    void getDataCountSuccess(StatDeviceCntBeanResponse statDeviceCntBeanResponse);

    /**
     * The int passed with the group list goes back to the implementer with the result.
     */
    void getDataLocationListSuccess(GroupListBeanResponse groupListBeanResponseBeans, int type);

    void getDataSetLocationSuccess(ModifyGroupBeanResponse deviceLocationBeanResponse);

    void getDataDeviceCmdSuccess(CmdBeanResponse cmdBeanResponse);

    void getDeviceInfoSuccess(DeviceInfoBeanResponse deviceInfoBeanResponse);

    void getDataFail(String errorCode, String msg);

    /**
     * Called instead of `getDataFail` for restart errors, with the same code-and-message pair.
     */
    void getDataRestartFail(String errorCode, String msg);

    void getMobileInfoSuccess(MobileInfoBeanResponse mobileInfoBeanResponse);

    void getProfitSuccess(GetProfitBeanResponse response);

    /**
     * Bind errors arrive here rather than through `getDataFail`.
     */
    void getBindFail(String errorCode, String msg);

}

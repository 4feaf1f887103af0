package com.welvilio.reeiss.business.adddevicewifi.view;

import com.welvilio.reeiss.business.adddevicewifi.model.GetWifiBeanResponse;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;

/**
 * Callbacks of AddDeviceWifiPresenter; both requests report failures through getDataFail.
 */
public interface AddDeviceWiFiView {

    void getDataGetWifiSuccess(GetWifiBeanResponse getWifiBeanResponse);

    void getDataFail(String code, String msg);

    /**
     * getDataFail carries no index, so the view cannot tell which of the two requests failed.
     */
    void getDataDeviceCmdSuccess(CmdBeanResponse cmdBeanResponse);
}

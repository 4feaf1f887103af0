/*
 * Callback contract for a device command request: one success method for the command response and
 * one failure method.
 */
package com.welvilio.reeiss.business.device.view;

import com.welvilio.reeiss.business.device.model.CmdBeanResponse;

public interface DeviceCmdView {
    void getDataDeviceCmdSuccess(CmdBeanResponse model);
    void getDataFail(String code, String msg);
}

/*
 * Wraps one String `device` value with a no-arg constructor and a getter and setter pair.
 */
package com.welvilio.reeiss.business.device.model;

public class LocalDeviceBean {
    String device;
    public LocalDeviceBean(){}

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}

/*
 * Holds a reply with an int Code, a Msg text, a Type string and a NetSetResponse object that
 * carries a DeviceId. The outer class implements Serializable, and Code reads 0 until it is set.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

import java.io.Serializable;

public class UploadSetWifiBeanResponse implements Serializable{

    private int Code;
    private String Msg;
    private String Type;
    private NetSetResponseBean NetSetResponse;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public NetSetResponseBean getNetSetResponse() {
        return NetSetResponse;
    }

    public void setNetSetResponse(NetSetResponseBean netSetResponse) {
        NetSetResponse = netSetResponse;
    }

    public static class NetSetResponseBean {

        private String DeviceId;

        /**
         * Returns null until a value is stored in DeviceId.
         */
        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }
    }
}

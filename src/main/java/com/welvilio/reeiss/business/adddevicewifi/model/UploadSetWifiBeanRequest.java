/*
 * Holds a request of a Type string and a NetSetRequest carrying Ssid, Pwd and an int CloseAP.
 * Fields are capitalized, so serializers that use field names write these keys with capitals. Both
 * levels have constructors plus getters and setters.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

public class UploadSetWifiBeanRequest {

    private String Type;
    private NetSetRequestBean NetSetRequest;

    public UploadSetWifiBeanRequest(String type, NetSetRequestBean netSetRequest) {
        Type = type;
        NetSetRequest = netSetRequest;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public NetSetRequestBean getNetSetRequest() {
        return NetSetRequest;
    }

    public void setNetSetRequest(NetSetRequestBean netSetRequest) {
        NetSetRequest = netSetRequest;
    }

    public static class NetSetRequestBean {

        private String Ssid;
        private String Pwd;
        private int CloseAP;

        /**
         * CloseAP is a primitive int, so it can never be null; the caller picks its value and
         * nothing here limits its range.
         */
        public NetSetRequestBean(String ssid, String pwd, int closeAP) {
            Ssid = ssid;
            Pwd = pwd;
            CloseAP = closeAP;
        }

        public String getSsid() {
            return Ssid;
        }

        public void setSsid(String ssid) {
            Ssid = ssid;
        }

        public String getPwd() {
            return Pwd;
        }

        public void setPwd(String pwd) {
            Pwd = pwd;
        }

        public int getCloseAP() {
            return CloseAP;
        }

        public void setCloseAP(int closeAP) {
            CloseAP = closeAP;
        }
    }
}

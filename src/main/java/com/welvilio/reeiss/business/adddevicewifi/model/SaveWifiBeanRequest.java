/*
 * Holds a request of a type string and save_wifi_request, whose wifis list holds one SSID, PWD and
 * info triple per network. The outer two levels have no accessors and are filled only through
 * their constructors, while the inner entries can be read and changed.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

import java.util.List;

public class SaveWifiBeanRequest {

    private String type;
    private SaveWifiRequestBean save_wifi_request;

    public SaveWifiBeanRequest(String type, SaveWifiRequestBean save_wifi_request) {
        this.type = type;
        this.save_wifi_request = save_wifi_request;
    }

    public static class SaveWifiRequestBean {

        private List<wifisBean> wifis;

        public SaveWifiRequestBean(List<wifisBean> wifis) {
            this.wifis = wifis;
        }

        public static class wifisBean {
            private String SSID;
            private String PWD;
            private String info;

            /**
             * Values are stored as given, with no checks for null or empty text.
             */
            public wifisBean(String SSID, String PWD, String info) {
                this.SSID = SSID;
                this.PWD = PWD;
                this.info = info;
            }

            public String getSSID() {
                return SSID;
            }

            public void setSSID(String SSID) {
                this.SSID = SSID;
            }

            public String getPWD() {
                return PWD;
            }

            public void setPWD(String PWD) {
                this.PWD = PWD;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }
    }
}

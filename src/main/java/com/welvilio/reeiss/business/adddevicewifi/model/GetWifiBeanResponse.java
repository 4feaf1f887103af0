package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;
import java.util.List;

/**
 * Reply to list_wifi_request.
 */
public class GetWifiBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private ListWifiResponseBean list_wifi_response;

    public ListWifiResponseBean getList_wifi_response() {
        return list_wifi_response;
    }

    public static class ListWifiResponseBean {

        /**
         * May be null. The Wi-Fi page checks for that before copying.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {

            /**
             * The upper-case name follows the reply's key.
             */
            private String SSID;

            public String getSSID() {
                return SSID;
            }
        }
    }
}

package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to save_wifi_request.
 */
public class SaveWifiBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private SaveWifiResponseBean save_wifi_response;

    public SaveWifiResponseBean getSave_wifi_response() {
        return save_wifi_response;
    }

    /**
     * Has no fields, so nothing inside this part of the reply is kept.
     */
    public static class SaveWifiResponseBean {
    }
}

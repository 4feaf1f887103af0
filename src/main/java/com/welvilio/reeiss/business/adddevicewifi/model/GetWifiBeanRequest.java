/*
 * Holds a request made of a type string and a list_wifi_request object.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

public class GetWifiBeanRequest {

    private String type;
    private ListWifiRequestBean list_wifi_request;

    public GetWifiBeanRequest(String type, ListWifiRequestBean list_wifi_request) {
        this.type = type;
        this.list_wifi_request = list_wifi_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ListWifiRequestBean getList_wifi_request() {
        return list_wifi_request;
    }

    public void setList_wifi_request(ListWifiRequestBean list_wifi_request) {
        this.list_wifi_request = list_wifi_request;
    }

    /**
     * Declares no fields, so it carries nothing beyond being present or null; Gson writes a
     * non-null instance as an empty object.
     */
    public static class ListWifiRequestBean {
    }
}

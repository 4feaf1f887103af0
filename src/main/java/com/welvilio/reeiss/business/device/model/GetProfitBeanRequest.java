/*
 * Holds a profit query: an outer `type` string wraps a nested payload naming one device id and a
 * client type string, both set by the constructor and replaceable through setters.
 */
package com.welvilio.reeiss.business.device.model;

public class GetProfitBeanRequest {

    private String type;
    private GetProfitRequestBean get_profit_request;

    public GetProfitBeanRequest(String type, GetProfitRequestBean get_profit_request) {
        this.type = type;
        this.get_profit_request = get_profit_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetProfitRequestBean getGet_profit_request() {
        return get_profit_request;
    }

    public void setGet_profit_request(GetProfitRequestBean get_profit_request) {
        this.get_profit_request = get_profit_request;
    }

    public static class GetProfitRequestBean {

        /**
         * Both payload values are Strings held as given; nothing here checks them for null or
         * empty values.
         */
        private String device_id;
        private String client_type;

        /**
         * Argument order is device id, then client type; both are String, so swapping them
         * compiles silently.
         */
        public GetProfitRequestBean(String device_id, String client_type) {
            this.device_id = device_id;
            this.client_type = client_type;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getClient_type() {
            return client_type;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }
    }
}

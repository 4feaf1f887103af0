/*
 * Request body for fetching one exchange record's details: a fixed type tag plus a nested payload
 * carrying the record id, payment password and code, all set through the constructor.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.model;

public class ExchangeInfoRequestBean {
    public String type = "exchange_info_request";
    public ExchangeInfoRequest exchange_info_request;

    public static class ExchangeInfoRequest {
        public long exchange_id;
        public String pay_pwd;
        public String code;

        public ExchangeInfoRequest(long exchange_id, String pay_pwd, String code) {
            this.exchange_id = exchange_id;
            this.pay_pwd = pay_pwd;
            this.code = code;
        }
    }

    /**
     * This is the only constructor, and it always creates the payload, so exchange_info_request is
     * never null after construction.
     */
    public ExchangeInfoRequestBean(long exchange_id, String pay_pwd, String code) {
        this.exchange_info_request = new ExchangeInfoRequest(exchange_id, pay_pwd, code);
    }
}

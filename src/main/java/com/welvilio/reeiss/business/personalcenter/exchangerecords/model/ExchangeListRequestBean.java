/*
 * Request body for one page of exchange records: a fixed type tag plus a nested payload with the
 * page size and current page, both set through the constructor.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.model;

public class ExchangeListRequestBean {
    public String type="exchange_list_request";
    public ExchangeListRequest exchange_list_request;

    public static class ExchangeListRequest {
        public int page_size;
        public int curr_page;

        public ExchangeListRequest(int page_size, int curr_page) {
            this.page_size = page_size;
            this.curr_page = curr_page;
        }
    }

    public ExchangeListRequestBean(int page_size, int curr_page) {
        this.exchange_list_request = new ExchangeListRequest(page_size, curr_page);
    }
}

/*
 * Builds a paged request for the exchange goods list: a fixed type plus page size and current
 * page.
 */
package com.welvilio.reeiss.business.earnings.model;

public class GoodListRequestBean {
    public String type = "good_list_request";
    public GoodListRequest good_list_request;

    /**
     * Both values are boxed Integers, so a caller can pass null instead of a number.
     */
    public GoodListRequestBean(Integer pageSize, Integer currPage) {
        good_list_request = new GoodListRequest(pageSize, currPage);
    }

    public static class GoodListRequest {
        public Integer page_size;
        public Integer curr_page;

        public GoodListRequest(Integer pageSize, Integer currPage) {
            this.page_size = pageSize;
            this.curr_page = currPage;
        }
    }
}

/*
 * Holds a paged group listing request: an outer `type` string wraps a nested payload with a page
 * size and a current page number, both set through the constructors.
 */
package com.welvilio.reeiss.business.device.model;

public class GroupListBeanRequest {

    private String type;
    private GroupListRequestBean group_list_request;

    public GroupListBeanRequest(String type, GroupListRequestBean group_list_request) {
        this.type = type;
        this.group_list_request = group_list_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GroupListRequestBean getGroup_list_request() {
        return group_list_request;
    }

    public void setGroup_list_request(GroupListRequestBean group_list_request) {
        this.group_list_request = group_list_request;
    }

    public static class GroupListRequestBean {

        /**
         * Both are primitive ints with no range check, so 0 or negative values are stored as
         * given.
         */
        private int page_size;
        private int curr_page;

        /**
         * Page size comes first, then current page; both are int, so swapping them still compiles.
         */
        public GroupListRequestBean(int page_size, int curr_page) {
            this.page_size = page_size;
            this.curr_page = curr_page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getCurr_page() {
            return curr_page;
        }

        public void setCurr_page(int curr_page) {
            this.curr_page = curr_page;
        }
    }
}

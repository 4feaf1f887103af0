/*
 * Builds a paged device listing request: an outer `type` string wraps a nested payload that has
 * its own `type` string, a device type code, a group id and two paging values. Each object is
 * filled through its constructor, and the setters can overwrite those values afterward.
 */
package com.welvilio.reeiss.business.device.model;

public class DeviceListBeanRequest {

    private String type;
    private DeviceListRequestBean device_list_request;

    public DeviceListBeanRequest(String type, DeviceListRequestBean device_list_request) {
        this.type = type;
        this.device_list_request = device_list_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DeviceListRequestBean getDevice_list_request() {
        return device_list_request;
    }

    public void setDevice_list_request(DeviceListRequestBean device_list_request) {
        this.device_list_request = device_list_request;
    }

    public static class DeviceListRequestBean {

        /**
         * Separate from the outer `type` field, so the two strings can differ and each one is set
         * on its own.
         */
        private String type;
        private int device_type;
        /**
         * Boxed Long, unlike the int fields here, so it may hold null.
         */
        private Long group_id;
        private int page_size;
        private int curr_page;

        /**
         * Argument order is type, device type, group id, page size, current page; the two int
         * paging values sit next to each other, so swapping them still compiles.
         */
        public DeviceListRequestBean(String type, int device_type,Long group_id, int page_size, int curr_page) {
            this.type = type;
            this.device_type = device_type;
            this.group_id = group_id;
            this.page_size = page_size;
            this.curr_page = curr_page;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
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

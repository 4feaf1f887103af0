/*
 * Builds the paged request for points per device. It carries a date range or a today flag, the
 * points, task and device type codes, and paging values, all nested under a fixed type. The type
 * codes are meant to be the ones that AdvancedSearchResult.SearchCondition and the device list
 * item produce.
 */
package com.welvilio.reeiss.business.earnings.model;

public class PointsListDeviceRequestBean {
    public String type = "points_list_device_request";
    public PointsListDeviceRequest points_list_device_request;

    /**
     * Arguments are passed through in the same order to the nested request.
     */
    public PointsListDeviceRequestBean(String startTime, String endTime, Integer isToday, Integer pointsType, Integer taskType, Integer deviceType
            , Integer pageSize, Integer currPage) {
        points_list_device_request = new PointsListDeviceRequest(startTime, endTime, isToday,
                pointsType, taskType, deviceType, pageSize, currPage);
    }

    public static class PointsListDeviceRequest {
        public String start_time;
        public String end_time;
        /**
         * Boxed Integers throughout, so each filter can be null. This is what the SearchCondition
         * getters return when no option matches.
         */
        public Integer is_today;
        public Integer points_type;
        public Integer task_type;
        public Integer device_type;
        /**
         * page_size and curr_page select one page of results, and the list response's total gives
         * the full count.
         */
        public Integer page_size;
        public Integer curr_page;


        public PointsListDeviceRequest(String startTime, String endTime, Integer isToday, Integer pointsType, Integer taskType,
                                       Integer deviceType, Integer pageSize, Integer currPage) {
            this.start_time = startTime;
            this.end_time = endTime;
            this.is_today = isToday;
            this.points_type = pointsType;
            this.task_type = taskType;
            this.device_type = deviceType;
            this.page_size = pageSize;
            this.curr_page = currPage;
        }
    }

}

/*
 * Builds the query for points grouped by task, shaped like PointsListRequestBean with an extra
 * device_id. It holds a fixed type tag plus the parameters nested under points_list_type_request,
 * and the constructor passes all eight arguments straight to the nested request.
 */
package com.welvilio.reeiss.business.earnings.model;

public class PointsListTypeRequestBean {
    public String type = "points_list_type_request";
    public PointsListTypeRequest points_list_type_request;

    /**
     * 查询类型积分时参数取值：
     *  任务类型task_type：1普通任务，2定制任务
     */
    public PointsListTypeRequestBean(String start_time, String end_time, Integer points_type,
                                     Integer task_type, Integer device_type, String device_id, Integer page_size, Integer curr_page) {
        points_list_type_request = new PointsListTypeRequest(start_time, end_time, points_type,
				task_type, device_type, device_id, page_size, curr_page);
    }

    public static class PointsListTypeRequest {

        /**积分来源：收入*/
        public static final int POINTS_TYPE_INCOME = 1;
        /**积分来源：支出*/
        public static final int POINTS_TYPE_EXPENDITURE = 2;

        public String start_time;
        public String end_time;

        /**
         * Takes POINTS_TYPE_INCOME or POINTS_TYPE_EXPENDITURE. This class defines no task or
         * device constants, and PointsListTypeResponseBean maps those codes with the ones in
         * PointsListRequestBean.PointsListRequest.
         */
        public Integer points_type;
        public Integer task_type;

        public Integer device_type;
        /**
         * Unlike PointsListRequest, this request can name a device by id as well as by type.
         */
        public String device_id;

        public Integer page_size;
        public Integer curr_page;

        public PointsListTypeRequest(String start_time, String end_time, Integer points_type,
                                     Integer task_type, Integer device_type, String device_id, Integer page_size, Integer curr_page) {
            this.start_time = start_time;
            this.end_time = end_time;
            this.points_type = points_type;
            this.task_type = task_type;
            this.device_type = device_type;
            this.device_id = device_id;
            this.page_size = page_size;
            this.curr_page = curr_page;
        }
    }
}

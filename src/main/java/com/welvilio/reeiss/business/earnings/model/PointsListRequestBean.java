/*
 * Builds the query for a page of point records: the outer bean carries a fixed type tag and the
 * parameters nested under points_list_request. The inner class also holds the code constants for
 * points type, device type and task type. PointsListTypeResponseBean reads the task and device
 * constants from here when it maps its own codes.
 */
package com.welvilio.reeiss.business.earnings.model;

public class PointsListRequestBean {
    public String type = "points_list_request";
    public PointsListRequest points_list_request;

    /**
     * 查询所有收入与支出是不传这两个参数：points_type、task_type
     */
    public PointsListRequestBean(String start_time, String end_time, Integer points_type,
								 Integer task_type, Integer device_type, Integer page_size, Integer curr_page) {
        // The nested request is built once here and gets all seven arguments. The type tag is a
        // field initialiser, so every instance carries the same value.
        points_list_request = new PointsListRequest(start_time, end_time, points_type,
				task_type, device_type, page_size, curr_page);
    }

    public static class PointsListRequest {

        /**积分来源：收入*/
        public static final int POINTS_TYPE_INCOME = 1;
        /**积分来源：支出*/
        public static final int POINTS_TYPE_EXPENDITURE = 2;

        /**设备类型：1盒子;2inside*/
        public static final int DEVICE_TYPE_BOX = 1;
        public static final int DEVICE_TYPE_REEISS = 2;//原inside

        /**任务类型：普通任务*/
        public static final int TASK_TYPE_GENERAL = 1;
        /**任务类型：定制任务*/
        public static final int TASK_TYPE_CUSTOMIZED = 2;

        public String start_time;
        public String end_time;

        public Integer points_type;//查询所有收入与支出是不传
        public Integer task_type;//查询所有收入与支出是不传

        /**
         * Takes the DEVICE_TYPE_ codes above. Like the other filters it is a boxed Integer, so
         * null can be passed.
         */
        public Integer device_type;

        public Integer page_size;
        public Integer curr_page;

        public PointsListRequest(String start_time, String end_time, Integer points_type,
								 Integer task_type, Integer device_type, Integer page_size, Integer curr_page) {
            this.start_time = start_time;
            this.end_time = end_time;
            this.points_type = points_type;
            this.task_type = task_type;
            this.device_type = device_type;
            this.page_size = page_size;
            this.curr_page = curr_page;
        }
    }
}

/*
 * Builds the request for a per-client points breakdown of one device. The date range or today
 * flag, points type, device_id, task type and device type code are all nested under a fixed type.
 * deviceType is meant to come from the device item's getDeviceTypeForInfoRequest, and taskType
 * from its getTaskType, which is why both are boxed and may be null.
 */
package com.welvilio.reeiss.business.earnings.model;

public class PointsListInfoRequestBean {
    public String type = "points_list_info_request";
    public PointsListInfoRequest points_list_info_request;

    /**
     * The order of the constructor arguments differs from the field order: deviceId comes before
     * taskType and deviceType. Positional calls must follow this signature.
     */
    public PointsListInfoRequestBean(String startTime, String endTime, Integer isToday,
                                     Integer pointsType, String deviceId, Integer taskType, Integer deviceType) {
        points_list_info_request = new PointsListInfoRequest(startTime, endTime,
                isToday, pointsType, deviceId, taskType, deviceType);
    }

    public static class PointsListInfoRequest {
        public String start_time;
        public String end_time;
        public Integer is_today;
        public Integer points_type;
        /**
         * Filled from the device list item's device_id, which may hold either a device id or a
         * name.
         */
        public String device_id;
        public Integer task_type;
        public Integer device_type;

        public PointsListInfoRequest(String startTime, String endTime, Integer isToday,
                                     Integer pointsType, String deviceId, Integer taskType, Integer deviceType) {
            this.start_time = startTime;
            this.end_time = endTime;
            this.is_today = isToday;
            this.points_type = pointsType;
            this.device_id = deviceId;
            this.task_type = taskType;
            this.device_type = deviceType;
        }
    }
}

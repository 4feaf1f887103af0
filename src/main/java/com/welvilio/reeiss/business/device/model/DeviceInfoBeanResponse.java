package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;
import java.util.List;

/**
 * Reply to device_info_request.
 */
public class DeviceInfoBeanResponse extends BaseResponseBean {

    private DeviceInfoResponseBean device_info_response;

    public DeviceInfoResponseBean getDevice_info_response() {
        return device_info_response;
    }

    /**
     * Fields absent from the reply stay null, and int and long fields stay 0. A status of 0
     * therefore cannot be told apart from a missing status.
     */
    public static class DeviceInfoResponseBean {

        private String device_id;
        private String agent_name;
        private String group_name;
        private int status;
        private String ssid;
        /**
         * ping is a String, not a number, so it must be parsed before any numeric comparison.
         */
        private String ping;
        private List<MobilesBean> mobiles;

        public String getDevice_id() {
            return device_id;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getStatus() {
            return status;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPing() {
            return ping;
        }

        /**
         * This is null when the reply has no mobiles field, so check it before iterating.
         */
        public List<MobilesBean> getMobiles() {
            return mobiles;
        }

        /**
         * One phone attached to the device. Its fields default the same way as the device's own
         * fields.
         */
        public static class MobilesBean {

            private String agent_id;
            private String agent_name;
            private int status;
            private String netservice_name;
            private String ping;
            private long yesterday_task_count;
            private long yesterday_task_time;

            public String getAgent_id() {
                return agent_id;
            }

            public String getAgent_name() {
                return agent_name;
            }

            public int getStatus() {
                return status;
            }

            public String getNetservice_name() {
                return netservice_name;
            }

            public String getPing() {
                return ping;
            }

            public long getYesterday_task_count() {
                return yesterday_task_count;
            }

            public long getYesterday_task_time() {
                return yesterday_task_time;
            }
        }
    }
}

package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;
import java.util.List;

/**
 * Reply to device_list_request.
 */
public class DeviceListBeanResponse extends BaseResponseBean {

    private DeviceListResponseBean device_list_response;

    public DeviceListResponseBean getDevice_list_response() {
        return device_list_response;
    }

    public static class DeviceListResponseBean {

        private long total_count;
        private List<DatasBean> datas;

        public long getTotal_count() {
            return total_count;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * ischeck is a local selection flag, not part of the reply.
         */
        public static class DatasBean {

            private String device_id;
            private String agent_id;
            private String agent_name;
            /**
             * group_id is boxed, so a device outside any group can come back as null rather than
             * 0.
             */
            private Long group_id;
            private String group_name;
            private int status;
            private int online_phone;
            private int total_phone;
            private String ping;
            /**
             * Being transient also keeps ischeck out of Java serialization. Every freshly parsed
             * row starts with it false.
             */
            private transient boolean ischeck;

            public String getDevice_id() {
                return device_id;
            }

            public String getAgent_id() {
                return agent_id;
            }

            public String getAgent_name() {
                return agent_name;
            }

            public Long getGroup_id() {
                return group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public int getStatus() {
                return status;
            }

            public int getOnline_phone() {
                return online_phone;
            }

            public int getTotal_phone() {
                return total_phone;
            }

            public String getPing() {
                return ping;
            }

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }
        }
    }
}

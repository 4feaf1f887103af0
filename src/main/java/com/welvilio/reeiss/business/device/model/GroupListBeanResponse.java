package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;
import java.util.List;

/**
 * Reply to group_list_request (locations).
 */
public class GroupListBeanResponse extends BaseResponseBean {

    private GroupListResponseBean group_list_response;

    public GroupListResponseBean getGroup_list_response() {
        return group_list_response;
    }

    public static class GroupListResponseBean {

        private long total_count;
        private List<DatasBean> datas;

        public long getTotal_count() {
            return total_count;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * Unlike group_id in the device rows, id here is a primitive long, so a missing id reads
         * as 0.
         */
        public static class DatasBean {

            private long id;
            private String name;
            /**
             * These are the per-location counts of the two device kinds that
             * LocationDetailFragment lists separately.
             */
            private long box_count;
            private long reeiss_count;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getBox_count() {
                return box_count;
            }

            public long getReeiss_count() {
                return reeiss_count;
            }
        }
    }
}

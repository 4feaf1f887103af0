package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;
import java.util.List;

/**
 * Reply to get_group_list_request.
 */
public class UserGrouplistBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private GetGroupListResponseBean get_group_list_response;

    public GetGroupListResponseBean getGet_group_list_response() {
        return get_group_list_response;
    }

    public static class GetGroupListResponseBean {

        /**
         * May be null. The location page checks for that before copying.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {

            /**
             * Sent back as the group id when a typed location matches this name.
             */
            private long id;
            /**
             * Compared exactly and case-sensitively with the trimmed text the user typed.
             */
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Holds the per-client points breakdown for one device, with points, task count, traffic and time
 * for each client. Each item can turn its client_type code into a display label from the app's
 * string resources.
 */
package com.welvilio.reeiss.business.earnings.model;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class PointsListInfoResponseBean extends BaseResponseBean {

    /**
     * type : points_list_info_response
     * points_list_info_response : {"datas":[{"client_id":"","client_type":"1","points":5,"task_count":5,"task_traffic":5,"task_time":5}]}
     */

    public String type;
    public PointsListInfoResponse points_list_info_response;

    public static class PointsListInfoResponse {
        /**
         * The list carries no total, unlike the device list, so the whole breakdown arrives in one
         * reply.
         */
        public List<ListItem> datas;

    }

    public static class ListItem {
        /**
         * client_id :
         * client_type : 1
         * points : 5
         * task_count : 5
         * task_traffic : 5
         * task_time : 5
         */

        public String client_id;
        /**
         * Kept as a string code, as in the sample ("1"), and converted to a label by
         * getClientTypeDesc.
         */
        public String client_type;
        public long points;
        public long task_count;
        public long task_traffic;
        public long task_time;

        /**
         * null gives "", "1" gives the host string, and "2" gives the chinese_phone string. Any
         * other value, including "", gives the unknown_device string.
         */
        public String getClientTypeDesc() {
            if (client_type == null) {
                return "";
            }
            if ("1".equals(client_type)) {
                return RsztApplication.getInstance().getString(R.string.host);
            }
            if ("2".equals(client_type)) {
                return RsztApplication.getInstance().getString(R.string.chinese_phone);
            }
            return RsztApplication.getInstance().getString(R.string.unknown_device);
        }

    }

}

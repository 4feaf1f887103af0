/*
 * Holds the paged list of devices with their points, as Parcelable items that can be passed
 * between screens. Each item converts its raw server values into UI and request values: a drawable
 * chosen from status and device type, a readable task-type label, a task type code, and a device
 * type code for a follow-up info request. These conversions use the string and drawable resources
 * reached through RsztApplication.getInstance(), so they need the running application. Parcelling
 * writes and reads every field, including the local mIsLastItem flag, in one fixed order.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.List;

public class PointsListDeviceResponseBean extends BaseResponseBean {

    /**
     * type : points_list_device_response
     * points_list_device_response : {"total":17,"datas":[{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子1","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":"""},{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子2","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子3","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子4","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子5","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子6","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子7","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子8","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子9","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子10","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子11","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子12","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子13","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子14","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子15","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子16","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"","status":2,"flag":"","device_type":520,"group_name":"即联智能盒子1970","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""}]}
     */

    public String type;
    /**
     * The payload with the total count and this page's items.
     */
    public PointsListDeviceResponse points_list_device_response;

    /**
     * total counts every matching device. In the sample it is 17, and the list also holds 17
     * entries.
     */
    public static class PointsListDeviceResponse {


        /**
         * total : 17
         * datas : [{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子1","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":"""},{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子2","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子3","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放1","status":1,"flag":0,"device_type":888,"group_name":"智能盒子4","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子5","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子6","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子7","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放2","status":1,"flag":1,"device_type":888,"group_name":"智能盒子8","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子9","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子10","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子11","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放3","status":3,"flag":2,"device_type":888,"group_name":"智能盒子12","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子13","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子14","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子15","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"原创智能投放4","status":4,"flag":3,"device_type":888,"group_name":"智能盒子16","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""},{"agent_name":"","status":2,"flag":"","device_type":520,"group_name":"即联智能盒子1970","points":5,"task_count":3,"task_time":23853,"task_type":"1|0","device_id":""}]
         */

        public long total;
        /**
         * Items in the order the server sent them.
         */
        public List<ListItem> datas;

    }

    /**
     * One device with its points and task figures. mIsLastItem is the only field not taken from
     * the server.
     */
    public static class ListItem implements Parcelable {
        /**
         * agent_name : 原创智能投放1
         * status : 1
         * flag : 0
         * device_type : 888
         * group_name : 智能盒子1
         * points : 5
         * task_count : 3
         * task_time : 23853
         * task_type : 1|0
         * device_id :
         * <p>
         * status 状态 1 正常，2 异常，3 故障，4 关闭
         */

        /**
         * 设备名称
         */
        public String agent_name;
        /**
         * Only the values 1 to 4, held in the STATUS_ constants, give getDeviceImageResId an icon.
         */
        public int status;


        //黄金原创 钻石原创、超级原创
        public int flag;

        /**
         * 设备类型，必存在，判断是盒子、还是原创
         */
        public int device_type;
        /**
         * 设备显示名称
         */
        public String group_name;
        /**
         * Held as longs, like task_count and task_time.
         */
        public long points;

        /**
         * 任务数量
         */
        public long task_count;

        /**
         * 任务时长
         */
        public long task_time;
        /**
         * 任务类型，用”｜“管理，1为常规任务，2为定制任务；于“｜”之前表示是否常规任务，于“｜”之后表示是否定制任务；例如：
         * “1|1”表示存在常规任务和定制任务，“0|1”表示存在定制任务、而不存在常规任务；
         */
        public String task_type;
        /**
         * 设备编号，根据type传入相应的信息，可以是设备id（设备列表返回信息中存在）也可以是设备名称，对应设备编号
         */
        public String device_id;

        /**
         * The raw server values for status and device_type, as opposed to the request codes in
         * PointsListRequestBean.PointsListRequest.
         */
        public static final int STATUS_NORMAL = 1;
        public static final int STATUS_UNUSUAL = 2;
        public static final int STATUS_FAULT = 3;
        public static final int STATUS_CLOSE = 4;
        public static final int DEVICE_TYPE_BOX = 520;
        public static final int DEVICE_TYPE_REEISS = 888;

        /**
         * 根据状态和设备类型获取设备图标，如果条件未符合，返回-1
         *
         * @return
         */
        public int getDeviceImageResId() {
            // Every status branch then checks device type. Only 888 selects the original_icon
            // drawables, and every other device type, including unknown ones, gets the device_icon
            // set. For example, status 3 with type 520 returns R.drawable.device_icon_fault.
            switch (status) {
                case STATUS_NORMAL:
                    return device_type == DEVICE_TYPE_REEISS ? R.drawable.original_icon_normal : R.drawable.device_icon_normal;
                case STATUS_UNUSUAL:
                    return device_type == DEVICE_TYPE_REEISS ? R.drawable.original_icon_exception : R.drawable.device_icon_exception;
                case STATUS_FAULT:
                    return device_type == DEVICE_TYPE_REEISS ? R.drawable.original_icon_fault : R.drawable.device_icon_fault;
                case STATUS_CLOSE:
                    return device_type == DEVICE_TYPE_REEISS ? R.drawable.original_icon_close : R.drawable.device_icon_close;
            }
            // Reached for any status outside 1 to 4. Callers must check for -1 before using it as
            // a resource id.
            return -1;
        }

        /**
         * 获取任务类型的可读性字符串
         *
         * @return
         */
        public String getTaskTypeDesc() {
            // An empty or missing task_type shows as "".
            if (StringUtils.isEmpty(task_type)) {
                return "";
            }
            // The pipe is escaped because String.split takes a regular expression, and a bare "|"
            // would split between every character.
            String[] taskTypes = task_type.split("\\|");
            try {
                // For "1|0", taskType1 is the general label and taskType2 is null, so the result
                // is the general label alone. For "1|1", both labels are joined with "、".
                String taskType1 = ("1".equals(taskTypes[0])) ? RsztApplication.getInstance().getString(R.string.query_item_task_general) : null;
                String taskType2 = ("1".equals(taskTypes[1])) ? RsztApplication.getInstance().getString(R.string.query_item_task_customized) : null;
                if (taskType1 == null) {
                    // For "0|0", both labels are null, so this returns null rather than "".
                    return taskType2;
                }
                if (taskType2 == null) {
                    return taskType1;
                }
                return taskType1 + "、" + taskType2;
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * 1:常规， 2：定制
         *
         * @return
         */
        public Integer getTaskType() {
            // Unlike getTaskTypeDesc, this returns a single code only when exactly one task type
            // is present.
            if (StringUtils.isEmpty(task_type)) {
                return null;
            }
            try {
                String[] taskTypes = task_type.split("\\|");
                // "1|1" returns null because one code cannot represent both types, so the request
                // carries no task filter.
                if ("1".equals(taskTypes[0]) && "1".equals(taskTypes[1])) {
                    return null;
                }
                if ("1".equals(taskTypes[0]) && "0".equals(taskTypes[1])) {
                    return PointsListRequestBean.PointsListRequest.TASK_TYPE_GENERAL;
                }
                if ("0".equals(taskTypes[0]) && "1".equals(taskTypes[1])) {
                    return PointsListRequestBean.PointsListRequest.TASK_TYPE_CUSTOMIZED;
                }
            } catch (Exception e) {
                return null;
            }
            // Reached for "0|0" or any other combination, such as "2|0".
            return null;
        }

        /**
         * 获取InfoRequest需要的设备类型， 1:盒子， 2：原创
         *
         * @return
         */
        public Integer getDeviceTypeForInfoRequest() {
            // Converts the raw device type into the request's device code: 520 gives
            // DEVICE_TYPE_BOX and 888 gives DEVICE_TYPE_REEISS. Any other value gives null.
            switch (device_type) {
                case DEVICE_TYPE_BOX:
                    return PointsListRequestBean.PointsListRequest.DEVICE_TYPE_BOX;
                case DEVICE_TYPE_REEISS:
                    return PointsListRequestBean.PointsListRequest.DEVICE_TYPE_REEISS;
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 代表这一类型的最后一条数据
         */
        public boolean mIsLastItem;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.agent_name);
            dest.writeInt(this.status);
            dest.writeInt(this.flag);
            dest.writeInt(this.device_type);
            dest.writeString(this.group_name);
            dest.writeLong(this.points);
            dest.writeLong(this.task_count);
            dest.writeLong(this.task_time);
            dest.writeString(this.task_type);
            dest.writeString(this.device_id);
            // The boolean is written as a one-element array, and the Parcel constructor reads it
            // back the same way.
            dest.writeBooleanArray(new boolean[]{mIsLastItem});
        }

        public ListItem() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. mIsLastItem comes last, read through a
         * one-element array.
         */
        protected ListItem(Parcel in) {
            this.agent_name = in.readString();
            this.status = in.readInt();
            this.flag = in.readInt();
            this.device_type = in.readInt();
            this.group_name = in.readString();
            this.points = in.readLong();
            this.task_count = in.readLong();
            this.task_time = in.readLong();
            this.task_type = in.readString();
            this.device_id = in.readString();
            boolean[] isLastItems = new boolean[1];
            in.readBooleanArray(isLastItems);
            mIsLastItem = isLastItems[0];
        }

        public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator<ListItem>() {
            @Override
            public ListItem createFromParcel(Parcel source) {
                return new ListItem(source);
            }

            @Override
            public ListItem[] newArray(int size) {
                return new ListItem[size];
            }
        };
    }

}

/*
 * Holds the reply to a per-task point query: a total count and a list of items, each with a task
 * type code, points, a task count, time, traffic and a device flag string. ListItem turns those
 * codes into display text using the task and device constants from PointsListRequestBean. It can
 * also derive a single device code back from that text for a follow-up request. Only ListItem is
 * Parcelable; PointsListTypeResponse is not.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.List;

public class PointsListTypeResponseBean extends BaseResponseBean {
    public PointsListTypeResponse points_list_type_response;
    public String type;

    public static class PointsListTypeResponse {
        /** 某一类型积分的总条目数 */
        public long total;
        /** （收入）积分记录列表 */
        public List<ListItem> datas;
    }

    public static class ListItem implements Parcelable {
        /** 任务类型 */
        public int task_type;
        /** 总积分 */
        public long points;
        /** 任务个数，根据任务类型返回不同：普通任务返回：公里；定制任务返回：个数 */
        public long task_count;
        /** 通行时长-秒 */
        public long task_time;
        /** 累计消耗流量-字节 */
        public long task_traffic;

        /** 设备类型：以“|”分隔的按位标志，第一位为盒子接入，第二位为原生接入，每位0表示无数据，1表示有数据 */
        public String device_type;


        /** 是否为最后一项（用于UI显示） */
        public boolean mIsLastItem;

        /**
         * 获取任务类型描述字符串（如：普通、定制）
         */
        public String getTaskTypeDesc() {
            // Codes other than TASK_TYPE_GENERAL and TASK_TYPE_CUSTOMIZED have no case, so the
            // result stays empty.
            String taskTypeDesc = "";

            switch(task_type) {
                case PointsListRequestBean.PointsListRequest.TASK_TYPE_GENERAL://普通任务
                    taskTypeDesc = RsztApplication.getInstance().getString(R.string.query_item_task_general);
                    break;
                case PointsListRequestBean.PointsListRequest.TASK_TYPE_CUSTOMIZED://定制任务
                    taskTypeDesc = RsztApplication.getInstance().getString(R.string.query_item_task_customized);
                    break;
            }

            return taskTypeDesc;
        }

        /**
         * 获取任务类型描述字符串（如：普通任务、定制任务）
         */
        public String getTaskTypeAllName() {
            // Same mapping as getTaskTypeDesc, but with the longer string resources.
            String taskTypeDesc = "";

            switch(task_type) {
                case PointsListRequestBean.PointsListRequest.TASK_TYPE_GENERAL://普通任务
                    taskTypeDesc = RsztApplication.getInstance().getString(R.string.general_task);
                    break;
                case PointsListRequestBean.PointsListRequest.TASK_TYPE_CUSTOMIZED://定制任务
                    taskTypeDesc = RsztApplication.getInstance().getString(R.string.custom_task);
                    break;
            }

            return taskTypeDesc;
        }

        /**
         * 获取设备类型描述字符串
         */
        public String getDeviceTypeDesc() {
            // Empty flags return early with an empty description, before any split.
            if(StringUtils.isEmpty(device_type)) {
                return "";
            }

            String deviceTypeDesc = "";
            // The pipe is escaped because split takes a regular expression, where a bare | matches
            // the empty string and would split between every character.
            String[] dataArray = device_type.split("\\|");
            // With "1|1" both names are joined by "、", and with "0|1" only the original name is
            // used. With "1" alone, reading index 1 throws, the catch swallows it, and the box
            // name built so far is returned.
            try {
                if ("1".equals(dataArray[0])) {
                    deviceTypeDesc = RsztApplication.getInstance().getString(R.string.box_lastmile);
                }
                if ("1".equals(dataArray[1])) {
                    deviceTypeDesc = !StringUtils.isEmpty(deviceTypeDesc) ?
                            deviceTypeDesc + "、" + RsztApplication.getInstance().getString(R.string.original_lastmile) :
                            RsztApplication.getInstance().getString(R.string.original_lastmile);
                }
            } catch (Exception e) {}

            return deviceTypeDesc;
        }

        /**
         * 获取任务请求时，发送给后台的device_type字段（使用描述性文字做匹配）
         */
        public Integer getDeviceTypeForInfoRequest() {
            Integer deviceType = null;
            // Works from the display text rather than the flags, so it depends on the same string
            // resources. When both flags are 1 the joined text equals neither resource and null is
            // returned, the same result as for empty flags.
            String deviceTypeDesc = getDeviceTypeDesc();

            if(StringUtils.isEmpty(deviceTypeDesc)) {
                return deviceType;
            }

            if(deviceTypeDesc.equals(RsztApplication.getInstance().getString(R.string.box_lastmile))) {
                deviceType = PointsListRequestBean.PointsListRequest.DEVICE_TYPE_BOX;
            } else if(deviceTypeDesc.equals(RsztApplication.getInstance().getString(R.string.original_lastmile))) {
                deviceType = PointsListRequestBean.PointsListRequest.DEVICE_TYPE_REEISS;
            }

            return deviceType;
        }

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.task_type);
			dest.writeLong(this.points);
			dest.writeLong(this.task_count);
			dest.writeLong(this.task_time);
			dest.writeLong(this.task_traffic);
			dest.writeString(this.device_type);
			dest.writeBooleanArray(new boolean[]{this.mIsLastItem});
		}

		public ListItem() {
		}

		protected ListItem(Parcel in) {
			this.task_type = in.readInt();
			this.points = in.readLong();
			this.task_count = in.readLong();
			this.task_time = in.readLong();
			this.task_traffic = in.readLong();
			this.device_type = in.readString();
			// The array must have length 1 to match the one-element array written by
			// writeToParcel.
			boolean[] booleans = new boolean[1];
			in.readBooleanArray(booleans);
			this.mIsLastItem = booleans[0];
		}

		public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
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

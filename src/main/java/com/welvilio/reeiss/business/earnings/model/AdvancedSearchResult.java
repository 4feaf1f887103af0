/*
 * Holds the result of an advanced earnings search so it can be passed between Android components
 * as a Parcelable. It pairs the returned points list with the SearchCondition that produced it.
 * SearchCondition keeps the user's choices as display strings and turns them into the numeric
 * codes the points list request expects, by comparing each string with the app's string resources.
 * It also reformats the dashed start and end dates for display. Both classes rebuild themselves
 * from a Parcel by reading fields in exactly the order their writeToParcel wrote them.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.common.utils.StringUtils;

public class AdvancedSearchResult implements Parcelable {

    /**
     * The points list returned for this search. It can stay null when the no-argument constructor
     * is used.
     */
    public PointsListResponseBean.PointsListResponse mData;

    /**
     * The criteria that produced mData, kept so the search can be shown again or refined.
     */
    public SearchCondition mSearchCondition;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mData is written before mSearchCondition, and the Parcel constructor reads them in the
        // same order; swapping either side would hand each field the other's bytes.
        dest.writeParcelable(this.mData, flags);
        dest.writeParcelable(this.mSearchCondition, flags);
    }

    public AdvancedSearchResult() {
    }

    /**
     * The parameter names differ from the fields they fill: source becomes the budget (income or
     * expenditure), type becomes the task type, and model becomes the device type.
     */
    public AdvancedSearchResult(String beginTime, String endTime, String source, String type, String model, PointsListResponseBean.PointsListResponse data) {
        this.mSearchCondition = new SearchCondition(beginTime, endTime, source, type, model);
        this.mData = data;
    }

    /**
     * Each nested Parcelable is read with its own class's loader, matching the two writes in
     * writeToParcel.
     */
    protected AdvancedSearchResult(Parcel in) {
        this.mData = in.readParcelable(PointsListResponseBean.PointsListResponse.class.getClassLoader());
        this.mSearchCondition = in.readParcelable(SearchCondition.class.getClassLoader());
    }

    public static final Parcelable.Creator<AdvancedSearchResult> CREATOR = new Parcelable.Creator<AdvancedSearchResult>() {
        @Override
        public AdvancedSearchResult createFromParcel(Parcel source) {
            return new AdvancedSearchResult(source);
        }

        @Override
        public AdvancedSearchResult[] newArray(int size) {
            return new AdvancedSearchResult[size];
        }
    };

    /**
     * Keeps the search inputs as the same localized labels the user picked, and turns them into
     * request codes on demand.
     */
    public static class SearchCondition implements Parcelable {
        public String mStartTime;
        public String mEndTime;
        public String mBudget;
        public String mTaskType;
        public String mDeviceType;
        /**
         * Neither constructor with string arguments sets this field, so it stays 0 unless a caller
         * assigns it directly. It still takes part in parcelling.
         */
        public int mIsToday;

        public SearchCondition() {
        }

        public SearchCondition(String startTime, String endTime, String budget, String taskType, String deviceType) {
            this.mStartTime = startTime;
            this.mEndTime = endTime;
            this.mBudget = budget;
            this.mTaskType = taskType;
            this.mDeviceType = deviceType;
        }

        /**
         * 1:收入， 2：支出
         *
         * @return
         */
        public Integer getPointsType() {
            // mBudget must equal one of the localized labels exactly. Any other value, including
            // null, matches neither branch, because equals on a resource string returns false for
            // null. The method then returns null.
            if (RsztApplication.getInstance().getString(R.string.income).equals(mBudget)) {
                return PointsListRequestBean.PointsListRequest.POINTS_TYPE_INCOME;
            } else if (RsztApplication.getInstance().getString(R.string.expenditure).equals(mBudget)) {
                return PointsListRequestBean.PointsListRequest.POINTS_TYPE_EXPENDITURE;
            }
            return null;
        }

        /**
         * 1:常规， 2：定制
         *
         * @return
         */
        public Integer getTaskType() {
            // The same label matching as getPointsType, applied to mTaskType. An unmatched or null
            // value gives null.
            if (RsztApplication.getInstance().getString(R.string.query_item_task_general).equals(mTaskType)) {
                return PointsListRequestBean.PointsListRequest.TASK_TYPE_GENERAL;
            } else if (RsztApplication.getInstance().getString(R.string.query_item_task_customized).equals(mTaskType)) {
                return PointsListRequestBean.PointsListRequest.TASK_TYPE_CUSTOMIZED;
            }
            return null;
        }

        /**
         * 1:盒子， 2：原创
         *
         * @return
         */
        public Integer getDeviceType() {
            // This guard is needed here because, unlike the two methods above, the call is
            // mDeviceType.equals(...) and would throw on null.
            if (mDeviceType == null) {
                return null;
            }
            if (mDeviceType.equals(RsztApplication.getInstance().getString(R.string.query_item_device_box))) {
                return PointsListRequestBean.PointsListRequest.DEVICE_TYPE_BOX;
            } else if (mDeviceType.equals(RsztApplication.getInstance().getString(R.string.query_item_device_original))) {
                return PointsListRequestBean.PointsListRequest.DEVICE_TYPE_REEISS;
            }
            return null;
        }

        /**
         * Returns "" when mStartTime is empty or malformed, so callers can show the result without
         * checking it first.
         */
        public String formatStartTime() {
            return formatTime(mStartTime);
        }

        public String formatEndTime() {
            return formatTime(mEndTime);
        }


        /**
         * 日期格式为2017-07-15，转换为2017年7月15日
         *
         * @param time
         * @return
         */
        public static String formatTime(String time) {
            // Empty input returns "" at once, before any splitting.
            if (StringUtils.isEmpty(time)) {
                return "";
            }
            try {
                String[] data = time.split("-");
                // Integer.parseInt drops leading zeros. For example, "2017-07-15" splits into
                // 2017, 07 and 15 and becomes "2017年7月15日". Any parts after the third are ignored.
                return Integer.parseInt(data[0]) + "年" + Integer.parseInt(data[1]) + "月" + Integer.parseInt(data[2]) + "日";
            } catch (Exception e) {
                return "";
            }
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mStartTime);
            dest.writeString(this.mEndTime);
            dest.writeString(this.mBudget);
            dest.writeString(this.mTaskType);
            dest.writeString(this.mDeviceType);
            // mIsToday goes last, and the Parcel constructor reads the five strings and this int
            // in the same order.
            dest.writeInt(this.mIsToday);
        }

        protected SearchCondition(Parcel in) {
            this.mStartTime = in.readString();
            this.mEndTime = in.readString();
            this.mBudget = in.readString();
            this.mTaskType = in.readString();
            this.mDeviceType = in.readString();
            this.mIsToday = in.readInt();
        }

        public static final Parcelable.Creator<SearchCondition> CREATOR = new Parcelable.Creator<SearchCondition>() {
            @Override
            public SearchCondition createFromParcel(Parcel source) {
                return new SearchCondition(source);
            }

            @Override
            public SearchCondition[] newArray(int size) {
                return new SearchCondition[size];
            }
        };
    }
}

package com.welvilio.reeiss.business.personalcenter.personaldata.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of GET BASE_URL + "api.act?apiType=getCity&level=..&citycode=..": code 0 = success.
 */
public class ProvinceCityResponseBean {

    private int code;
    private String msg;
    /**
     * Null unless the reply carries a data list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One province or city: its name and the code used to ask for its children.
     */
    public static class DataBean implements Parcelable {

        private String name;
        private String code;

        /**
         * Reads name then code, the order writeToParcel writes them. Changing one side alone swaps
         * or corrupts the fields.
         */
        protected DataBean(Parcel in) {
            name = in.readString();
            code = in.readString();
        }

        /**
         * Required by Parcelable so a DataBean can travel in Bundles and Intents.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(code);
        }
    }
}

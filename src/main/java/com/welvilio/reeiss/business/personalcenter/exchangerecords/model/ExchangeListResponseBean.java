/*
 * Response for one page of exchange records, where datas holds the page's items and total is a
 * separate count. ListItem describes one exchange by id, quantity, name, time, status and url. It
 * is Parcelable so that it can be passed between components.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class ExchangeListResponseBean extends BaseResponseBean {
    public String type;
    public ExchangeListResponse exchange_list_response;

    public static class ExchangeListResponse {
        public List<ListItem> datas;
        public long total;
    }

    public static class ListItem implements Parcelable {
        public long exchange_id;
        public int num;
        public String p_name;
        public long exchange_time;
        public int status;
        public String url;


        public ListItem() {

        }

        /**
         * The read order must match writeToParcel exactly: long, int, string, long, int, string. A
         * mismatch would shift every later field, so num could end up holding part of exchange_id.
         */
        protected ListItem(Parcel in) {
            exchange_id = in.readLong();
            num = in.readInt();
            p_name = in.readString();
            exchange_time = in.readLong();
            status = in.readInt();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(exchange_id);
            dest.writeInt(num);
            dest.writeString(p_name);
            dest.writeLong(exchange_time);
            dest.writeInt(status);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel uses this to rebuild single items and to allocate arrays of them.
         */
        public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
            @Override
            public ListItem createFromParcel(Parcel in) {
                return new ListItem(in);
            }

            @Override
            public ListItem[] newArray(int size) {
                return new ListItem[size];
            }
        };
    }
}

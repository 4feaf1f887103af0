/*
 * Response holding the card details of one exchange: a type tag and a nested response whose datas
 * list carries ListItem entries. ListItem is Parcelable so that the list can be put into a Bundle
 * and handed to another screen.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class ExchangeInfoResponseBean extends BaseResponseBean {
    public String type;
    public ExchangeInfoResponse exchange_info_response;

    public static class ExchangeInfoResponse {
        public List<ListItem> datas;
    }

    public static class ListItem implements Parcelable {
        public String p_name;
        public String card;
        public String card_pwd;
        public String url;


        public ListItem() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them. Changing the order, or
         * adding a field in one place but not the other, would mix up the values.
         */
        protected ListItem(Parcel in) {
            p_name = in.readString();
            card = in.readString();
            card_pwd = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(p_name);
            dest.writeString(card);
            dest.writeString(card_pwd);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel uses this to rebuild items, for example when a parcelable list is read back out
         * of a Bundle.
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

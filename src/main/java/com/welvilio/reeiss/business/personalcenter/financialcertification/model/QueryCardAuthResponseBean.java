/*
 * Response holding the card authentication record: BaseResponseBean plus a type string and a
 * nested body with name, id number, bank number, bank and an integer type. The nested body
 * implements Parcelable, so it can be put into a Bundle or Intent; it is written and read in one
 * fixed field order.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.base.BaseResponseBean;

public class QueryCardAuthResponseBean extends BaseResponseBean {

    public String type;

    public QueryCardAuthResponse query_card_auth_response;

    public static class QueryCardAuthResponse implements Parcelable {
        public String name;
        public String id_number;
        public String bank_number;
        public String bank;
        /**
         * This int is separate from the outer String type field.
         */
        public int type;

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings, then the int; the Parcel constructor must read them in this exact
            // order, or values shift into the wrong fields.
            dest.writeString(this.name);
            dest.writeString(this.id_number);
            dest.writeString(this.bank_number);
            dest.writeString(this.bank);
            dest.writeInt(this.type);
        }

        public QueryCardAuthResponse() {
        }

        protected QueryCardAuthResponse(Parcel in) {
            this.name = in.readString();
            this.id_number = in.readString();
            this.bank_number = in.readString();
            this.bank = in.readString();
            this.type = in.readInt();
        }

        /**
         * Parcelable requires this public static field named CREATOR to rebuild instances from a
         * Parcel.
         */
        public static final Parcelable.Creator<QueryCardAuthResponse> CREATOR = new Parcelable.Creator<QueryCardAuthResponse>() {
            @Override
            public QueryCardAuthResponse createFromParcel(Parcel source) {
                return new QueryCardAuthResponse(source);
            }

            @Override
            public QueryCardAuthResponse[] newArray(int size) {
                return new QueryCardAuthResponse[size];
            }
        };

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

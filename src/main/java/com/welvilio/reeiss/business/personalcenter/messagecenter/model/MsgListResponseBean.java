/*
 * Models the message list reply as BaseResponseBean plus a type string and a nested list of items.
 * Each item is Parcelable, so it can be written into a Parcel field by field and rebuilt through
 * CREATOR.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class MsgListResponseBean extends BaseResponseBean{
    public String type;
    public MsgListResponse msg_list_response;

    //====================内部类=======================//
    public static class MsgListResponse{
        public List<MsgListResponseItem> datas;
    }
    public static class MsgListResponseItem implements Parcelable{

        public int type;//	消息主要类型
        public String content;//	消息主要内容
        public long in_date;//	消息产生时间
        public int read_type;//	是否已读
        /**
         * Boxed, so it can be null; writeToParcel keeps the null.
         */
        public Long id;//	消息id
        public String title;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order and the Parcel constructor reads them back in the
            // same order; adding or reordering a field means changing both places.
            dest.writeInt(this.type);
            dest.writeString(this.content);
            dest.writeLong(this.in_date);
            dest.writeInt(this.read_type);
            // Written as a value so a null id is kept.
            dest.writeValue(this.id);
            dest.writeString(this.title);
        }

        public MsgListResponseItem() {
        }

        protected MsgListResponseItem(Parcel in) {
            this.type = in.readInt();
            this.content = in.readString();
            this.in_date = in.readLong();
            this.read_type = in.readInt();
            // Passing Long's class loader lets readValue restore the boxed id, and it returns null
            // when null was written.
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.title = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild items, and newArray sizes typed
         * arrays for lists of them.
         */
        public static final Parcelable.Creator<MsgListResponseItem> CREATOR = new Parcelable.Creator<MsgListResponseItem>() {
            @Override
            public MsgListResponseItem createFromParcel(Parcel source) {
                return new MsgListResponseItem(source);
            }

            @Override
            public MsgListResponseItem[] newArray(int size) {
                return new MsgListResponseItem[size];
            }
        };
    }
}

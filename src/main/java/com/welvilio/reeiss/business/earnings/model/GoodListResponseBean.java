/*
 * Holds the paged goods list returned for an exchange screen: a total count, the user's points
 * balance, and a list of items. The items are Parcelable, so one can be handed to another screen,
 * for example an exchange page.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class GoodListResponseBean extends BaseResponseBean {

    /**
     * type : good_list_response
     * good_list_response : {"total":15,"points":5489,"datas":[{"p_id":2018101610348433,"p_name":"100阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_01.png","Rn":1,"num":906,"rnum":"","points":50},{"p_id":2018101610348432,"p_name":"200阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_02.png","Rn":2,"num":91,"rnum":"","points":100},{"p_id":2018101610348431,"p_name":"500阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_03.png","Rn":3,"num":66,"rnum":"","points":250},{"p_id":2018101610348427,"p_name":"800阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_04.png","Rn":4,"num":2,"rnum":"","points":400},{"p_id":2018101610348426,"p_name":"3000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_05.png","Rn":5,"num":999,"rnum":"","points":1500},{"p_id":2018101610348425,"p_name":"5000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_06.png","Rn":6,"num":1000,"rnum":"","points":2500},{"p_id":2018101610348424,"p_name":"30000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_07.png","Rn":7,"num":5000,"rnum":"","points":15000},{"p_id":2018101610348423,"p_name":"30000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_08.png","Rn":8,"num":10000,"rnum":"","points":15000},{"p_id":2018101610348422,"p_name":"money","img_path":"http://203.0.113.10:7072/static/mobile/static/images/money.png","Rn":9,"num":930,"rnum":"","points":50},{"p_id":2018101610348421,"p_name":"WIFI0","img_path":"http://203.0.113.10:7072/static/mobile/static/images/phone.png","Rn":10,"num":998,"rnum":"","points":5},{"p_id":2018101610348420,"p_name":"WIFI1","img_path":"http://203.0.113.10:7072/static/mobile/static/images/wifi.jpg","Rn":-1,"num":657,"rnum":"","points":10},{"p_id":2018101610348419,"p_name":"WIFI2","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_car.png","Rn":-1,"num":99999970,"rnum":"","points":20},{"p_id":2018101610348414,"p_name":"a","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_02.png","Rn":-1,"num":555,"rnum":"","points":10},{"p_id":2018101610348415,"p_name":"b","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_03.png","Rn":-1,"num":66,"rnum":"","points":5},{"p_id":2018101610348416,"p_name":"c","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_01.png","Rn":-1,"num":55,"rnum":"","points":5}]}
     */

    public String type;
    /**
     * The payload that holds the paging total, the points balance and the item list.
     */
    public GoodListResponse good_list_response;

    /**
     * In the sample, total is 15 and datas holds 15 entries, so total appears to count the items
     * across the whole list rather than on one page.
     */
    public static class GoodListResponse {
        /**
         * total : 15
         * points : 5489
         * datas : [{"p_id":2018101610348433,"p_name":"100阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_01.png","Rn":1,"num":906,"rnum":"","points":50},{"p_id":2018101610348432,"p_name":"200阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_02.png","Rn":2,"num":91,"rnum":"","points":100},{"p_id":2018101610348431,"p_name":"500阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_03.png","Rn":3,"num":66,"rnum":"","points":250},{"p_id":2018101610348427,"p_name":"800阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_04.png","Rn":4,"num":2,"rnum":"","points":400},{"p_id":2018101610348426,"p_name":"3000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_05.png","Rn":5,"num":999,"rnum":"","points":1500},{"p_id":2018101610348425,"p_name":"5000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_06.png","Rn":6,"num":1000,"rnum":"","points":2500},{"p_id":2018101610348424,"p_name":"30000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_07.png","Rn":7,"num":5000,"rnum":"","points":15000},{"p_id":2018101610348423,"p_name":"30000阅币","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_08.png","Rn":8,"num":10000,"rnum":"","points":15000},{"p_id":2018101610348422,"p_name":"money","img_path":"http://203.0.113.10:7072/static/mobile/static/images/money.png","Rn":9,"num":930,"rnum":"","points":50},{"p_id":2018101610348421,"p_name":"WIFI0","img_path":"http://203.0.113.10:7072/static/mobile/static/images/phone.png","Rn":10,"num":998,"rnum":"","points":5},{"p_id":2018101610348420,"p_name":"WIFI1","img_path":"http://203.0.113.10:7072/static/mobile/static/images/wifi.jpg","Rn":-1,"num":657,"rnum":"","points":10},{"p_id":2018101610348419,"p_name":"WIFI2","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_car.png","Rn":-1,"num":99999970,"rnum":"","points":20},{"p_id":2018101610348414,"p_name":"a","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_02.png","Rn":-1,"num":555,"rnum":"","points":10},{"p_id":2018101610348415,"p_name":"b","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_03.png","Rn":-1,"num":66,"rnum":"","points":5},{"p_id":2018101610348416,"p_name":"c","img_path":"http://203.0.113.10:7072/static/mobile/static/images/a_01.png","Rn":-1,"num":55,"rnum":"","points":5}]
         */

        public int total;
        /**
         * The user's points balance (5489 in the sample). Each item's points value is its price on
         * the same scale.
         */
        public long points;
        /**
         * Can be empty or absent, so callers should check it before iterating.
         */
        public List<ListItem> datas;

    }

    /**
     * One exchangeable item. It implements Parcelable so a single item can travel in an Intent or
     * Bundle without the rest of the list.
     */
    public static class ListItem implements Parcelable {
        /**
         * A long is required because sample ids such as 2018101610348433 are larger than the int
         * maximum of 2147483647.
         */
        public long p_id;
        public String p_name;
        public String img_path;
        /**
         * Remaining stock. The sample's largest value, 99999970, still fits in an int.
         */
        public int num;
        public String rnum;
        /**
         * Price of the item in points. In the sample, an item costing 50 against a balance of 5489
         * could be exchanged 109 times.
         */
        public long points;
        /**
         * The sample JSON carries its ordering value under the key "Rn", not ROWNO.
         */
        public int ROWNO;

        /**
         * Compared with the exchange-type codes listed below. It is not in the sample JSON, so it
         * stays 0 unless set elsewhere.
         */
        public int isRmaExchangeType;
        /**
         * 0 短信验证码, 1密码,2 折扣卡, 3充值卡
         */
        public static final int TYPE_R_MA = 2;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eight fields are written in this order, and the Parcel constructor reads them in
            // the same order. Adding a field means adding it at the same position on both sides.
            dest.writeLong(this.p_id);
            dest.writeString(this.p_name);
            dest.writeString(this.img_path);
            dest.writeInt(this.num);
            dest.writeString(this.rnum);
            dest.writeLong(this.points);
            dest.writeInt(this.ROWNO);
            dest.writeInt(this.isRmaExchangeType);
        }

        public ListItem() {
        }

        /**
         * Reads p_id and points as longs and num, ROWNO and isRmaExchangeType as ints, matching
         * the write types exactly; reading a long as an int would shift every later field.
         */
        protected ListItem(Parcel in) {
            this.p_id = in.readLong();
            this.p_name = in.readString();
            this.img_path = in.readString();
            this.num = in.readInt();
            this.rnum = in.readString();
            this.points = in.readLong();
            this.ROWNO = in.readInt();
            this.isRmaExchangeType = in.readInt();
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

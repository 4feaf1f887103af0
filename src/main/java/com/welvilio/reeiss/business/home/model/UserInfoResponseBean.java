/*
 * User-info response whose single field, user_info_response, holds a flat profile record. The
 * record's public field names match the keys in the sample below, and it defines int codes for
 * certification status and sex. getSexDesc turns the sex code into a localized label through the
 * application's string resources.
 */
package com.welvilio.reeiss.business.home.model;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class UserInfoResponseBean extends BaseResponseBean {

    public static class UserInfoResponse {
        /**
         * Certification codes run from 1 to 3, while the sex codes below start at 0.
         */
        public static final int CARD_AUTH_UNCERTIFIED = 0x01;
        public static final int CARD_AUTH_IN_AUDIT = 0x02;
        public static final int CARD_AUTH_CERTIFIED = 0x03;

        public static final int SEX_UNKNOWN = 0x00;
        public static final int SEX_MALE = 0x01;
        public static final int SEX_FEMALE = 0x02;

        public String career;
        public String birth;
        public long month_traffic_limit;
        public String address;
        public String photo;
        public String email;
        public int card_auth;
        public String nickname;
        public String answered;
        public int traffic_msg;
        public List<String> three_login;
        public String username;
        public long day_traffic_limit;
        public int traffic_over_stop;
        public long id_card_expired;
        public String business;
        public String silent;
        public int sub_card_auth;
        public int sex;
        public int device_status_msg;
        public int traffic_over_msg;
        public String phone;

        /**
         * Maps sex through the three constants to a string resource looked up on the
         * RsztApplication instance; for example, 2 gives the text of R.string.female. Any other
         * value falls through to default and returns the empty string set at the start.
         */
        public String getSexDesc() {
            String sexDesc = "";
            switch (sex) {
                case SEX_UNKNOWN:
                    sexDesc = RsztApplication.getInstance().getString(R.string.not_set_up);
                    break;
                case SEX_MALE:
                    sexDesc = RsztApplication.getInstance().getString(R.string.male);
                    break;
                case SEX_FEMALE:
                    sexDesc = RsztApplication.getInstance().getString(R.string.female);
                    break;
                default:
                    break;
            }
            return sexDesc;
        }
    }

    /**
     * user_info_response : {"career":"","birth":"1891-01-01","month_traffic_limit":-1,"address":"","photo":"",
     * "email":"","card_auth":1,"nickname":"demo_user","answered":"demo_user@0000000","traffic_msg":0,
     * "three_login":[],"username":"10000000000","day_traffic_limit":-1,"traffic_over_stop":1,"id_card_expired":0,
     * "business":"","silent":"20:00-14:00","sub_card_auth":1,"sex":0,"device_status_msg":0,"traffic_over_msg":1,
     * "phone":"10000000000"}
     * type : user_info_response
     */

    public UserInfoResponse user_info_response;
    public String type;


}

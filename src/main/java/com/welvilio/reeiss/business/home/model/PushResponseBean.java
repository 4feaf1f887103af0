/*
 * Push-sync response using public fields instead of accessors. Under sync_push_response it holds a
 * list of PushData records and an unread count. MainPresenter hands the whole bean to the view's
 * getPushDataSuccess.
 */
package com.welvilio.reeiss.business.home.model;

import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class PushResponseBean extends BaseResponseBean{

    /**
     * sync_push_response : {"datas":[{"id":1,"content":"1232131","inDate":0,"userId":123456,"title":"51234","silent":0,"type":2}],"unreadMessageCount":10}
     * type : sync_push_response
     */

    public SyncPushResponse sync_push_response;
    public String type;

    public static class SyncPushResponse {
        /**
         * datas : [{"id":1,"content":"1232131","inDate":0,"userId":123456,"title":"51234","silent":0,"type":2}]
         * unreadMessageCount : 10
         */

        public List<PushData> datas;
        public int unreadMessageCount;
    }

    public static class PushData {
        /**
         * id : 1
         * content : 1232131
         * inDate : 0
         * userId : 123456
         * title : 51234
         * silent : 0
         * type : 2
         */

        public int id;
        public String content;
        /**
         * Declared long, unlike the int fields beside it, so values beyond int range fit.
         */
        public long inDate;
        public int userId;
        public String title;
        public int silent;
        public int type;

        /**
         * Declaring the six-argument constructor removes Java's implicit no-argument one, so this
         * restores it.
         */
        public PushData() {
        }

        /**
         * Builds a record locally; userId is not among its parameters and stays 0.
         */
        public PushData(int id, String title, String content, int silent, int type, long inDate) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.silent = silent;
            this.type = type;
            this.inDate = inDate;
        }
    }
}

/*
 * Holds the message read reply through getters and setters: a type string and a nested object with
 * the unread message count.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

public class MsgReadResponseBean {

    private String type;
    private MessageReadResponseBean message_read_response;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MessageReadResponseBean getMessage_read_response() {
        return message_read_response;
    }

    public void setMessage_read_response(MessageReadResponseBean message_read_response) {
        this.message_read_response = message_read_response;
    }

    public static class MessageReadResponseBean {

        /**
         * Stays 0 until set, so a reply without a count reads as zero.
         */
        private long unreadMessageCount;

        public long getUnreadMessageCount() {
            return unreadMessageCount;
        }

        public void setUnreadMessageCount(long unreadMessageCount) {
            this.unreadMessageCount = unreadMessageCount;
        }
    }
}

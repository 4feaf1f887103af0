package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

/**
 * Marks messages as read.
 */
public class MsgReadRequestBean {

    private String type;
    private MessageReadRequestBean message_read_request;

    /**
     * Type string first and payload second.
     */
    public MsgReadRequestBean(String type, MessageReadRequestBean message_read_request) {
        this.type = type;
        this.message_read_request = message_read_request;
    }

    public static class MessageReadRequestBean {

        private int type;
        /**
         * Boxed, so id can be null, unlike the int type beside it.
         */
        private Long id;

        public MessageReadRequestBean(int type, Long id) {
            this.type = type;
            this.id = id;
        }
    }
}

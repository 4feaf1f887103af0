package com.welvilio.sdk.agent.business.entity;

/**
 * The app user the data belongs to, sent with every batch.
 */
public class UserInfoBean {
    public String userId;
    /**
     * The extra-info map as JSON text, as setExtraInfo writes it.
     */
    public String extraInfo;
}

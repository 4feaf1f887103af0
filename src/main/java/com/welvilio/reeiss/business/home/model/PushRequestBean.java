/*
 * Fixed request for syncing pushes. The only constructor always fills in the type and an empty
 * nested object, so callers send it unchanged.
 */
package com.welvilio.reeiss.business.home.model;

public class PushRequestBean {
    /**
     * sync_push_request : {}
     * type : sync_push_request
     */

    public SyncPushRequest sync_push_request;
    public String type;

    public PushRequestBean() {
        this.type = "sync_push_request";
        this.sync_push_request = new SyncPushRequest();
    }

    public static class SyncPushRequest {

    }
}

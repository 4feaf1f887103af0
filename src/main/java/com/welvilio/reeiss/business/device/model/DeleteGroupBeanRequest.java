/*
 * Holds a request made of a `type` string and a nested payload that carries one group id; the
 * constructors set both, and the setters can replace them later.
 */
package com.welvilio.reeiss.business.device.model;

public class DeleteGroupBeanRequest {

    private String type;
    private DeleteGroupRequestBean delete_group_request;

    public DeleteGroupBeanRequest(String type, DeleteGroupRequestBean delete_group_request) {
        this.type = type;
        this.delete_group_request = delete_group_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DeleteGroupRequestBean getDelete_group_request() {
        return delete_group_request;
    }

    public void setDelete_group_request(DeleteGroupRequestBean delete_group_request) {
        this.delete_group_request = delete_group_request;
    }

    public static class DeleteGroupRequestBean {

        /**
         * Primitive long, so it is never null; an id of 0 is stored as given, with no check.
         */
        private long id;

        public DeleteGroupRequestBean(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}

/*
 * Sends identity details: a type string plus a nested body with a transaction id, a name, an id
 * number and an id-card expiry value. Both are filled through constructors.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

public class SendIdentityRequestBean {

    private String type;
    private SendIdentityInfoRequestBean send_identity_info_request;


    public SendIdentityRequestBean(String type, SendIdentityInfoRequestBean send_identity_info_request) {
        this.type = type;
        this.send_identity_info_request = send_identity_info_request;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SendIdentityInfoRequestBean getSend_identity_info_request() {
        return send_identity_info_request;
    }

    public void setSend_identity_info_request(SendIdentityInfoRequestBean send_identity_info_request) {
        this.send_identity_info_request = send_identity_info_request;
    }


    public static class SendIdentityInfoRequestBean {

        /**
         * Set only by the constructor; the class has no getter or setter for it, unlike the other
         * three fields.
         */
        private String tranceID;
        private String name;
        private String idNo;
        private String idCardExpired;


        /**
         * All four parameters are Strings in the order tranceID, name, idNo, idCardExpired, so a
         * swap at a call site still compiles.
         */
        public SendIdentityInfoRequestBean(String tranceID, String name, String idNo, String idCardExpired) {
            this.tranceID = tranceID;
            this.name = name;
            this.idNo = idNo;
            this.idCardExpired = idCardExpired;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getIdCardExpired() {
            return idCardExpired;
        }

        public void setIdCardExpired(String idCardExpired) {
            this.idCardExpired = idCardExpired;
        }
    }
}

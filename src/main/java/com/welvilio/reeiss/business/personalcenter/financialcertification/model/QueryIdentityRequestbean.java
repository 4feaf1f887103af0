/*
 * Request to look up an identity check: a type string plus a nested body holding an order number,
 * the id-card expiry value and paths to the front and back card images, all Strings. Both levels
 * take every value through their constructors and expose getters and setters. Nothing is checked,
 * so null or empty values go through as given.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

public class QueryIdentityRequestbean {

    /**
     * type : query_identity_verify_request
     * query_identity_verify_request : {"orderNo":"2018090711585181851","idCardExpired":"33121210205","cardFrontPath":"11","cardBackPath":""}
     */

    private String type;
    private QueryIdentityVerifyRequestBean query_identity_verify_request;


    /**
     * The type is supplied by the caller; the sample above names query_identity_verify_request.
     */
    public QueryIdentityRequestbean(String type, QueryIdentityVerifyRequestBean query_identity_verify_request) {
        this.type = type;
        this.query_identity_verify_request = query_identity_verify_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public QueryIdentityVerifyRequestBean getQuery_identity_verify_request() {
        return query_identity_verify_request;
    }

    public void setQuery_identity_verify_request(QueryIdentityVerifyRequestBean query_identity_verify_request) {
        this.query_identity_verify_request = query_identity_verify_request;
    }

    /**
     * Declares only the four-argument constructor, so it has no no-arg constructor.
     */
    public static class QueryIdentityVerifyRequestBean {
        /**
         * orderNo : 2018090711585181851
         * idCardExpired : 33121210205
         * cardFrontPath : 11
         * cardBackPath :
         */

        private String orderNo;
        /**
         * The expiry value is kept as a String rather than parsed.
         */
        private String idCardExpired;
        private String cardFrontPath;
        private String cardBackPath;


        /**
         * Parameter order is orderNo, idCardExpired, cardFrontPath, cardBackPath; the two path
         * arguments are adjacent Strings, so swapping them compiles but sends the images the wrong
         * way round.
         */
        public QueryIdentityVerifyRequestBean(String orderNo, String idCardExpired, String cardFrontPath, String cardBackPath) {
            this.orderNo = orderNo;
            this.idCardExpired = idCardExpired;
            this.cardFrontPath = cardFrontPath;
            this.cardBackPath = cardBackPath;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getIdCardExpired() {
            return idCardExpired;
        }

        public void setIdCardExpired(String idCardExpired) {
            this.idCardExpired = idCardExpired;
        }

        public String getCardFrontPath() {
            return cardFrontPath;
        }

        public void setCardFrontPath(String cardFrontPath) {
            this.cardFrontPath = cardFrontPath;
        }

        public String getCardBackPath() {
            return cardBackPath;
        }

        public void setCardBackPath(String cardBackPath) {
            this.cardBackPath = cardBackPath;
        }
    }
}

/*
 * Builds the request body that asks for the details of one exchange item, identified by p_id. The
 * caller supplies the message type string, and the constructor wraps the id in a nested object, so
 * the serialized shape is a type field plus an inner object holding p_id.
 */
package com.welvilio.reeiss.business.earnings.model;

public class ExchangeDetailRequest {

    /**
     * type : exchange_detail_request
     * exchange_detail_request : {"p_id":2018101210347285}
     */

    private String type;
    private ExchangeEetailRequestBean exchange_detail_request;

    /**
     * p_id is a long because ids like the one in the sample above exceed the int range.
     */
    public ExchangeDetailRequest(String type, long p_id) {
        this.type = type;
        exchange_detail_request = new ExchangeEetailRequestBean(p_id);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ExchangeEetailRequestBean getExchange_detail_request() {
        return exchange_detail_request;
    }

    public void setExchange_detail_request(ExchangeEetailRequestBean exchange_detail_request) {
        this.exchange_detail_request = exchange_detail_request;
    }

    /**
     * Inner wrapper that holds only p_id. Its constructor is package-private, so code outside this
     * package gets one only through the outer constructor or the getter.
     */
    class ExchangeEetailRequestBean {
        /**
         * p_id : 2018101210347285
         */

        private long p_id;

        ExchangeEetailRequestBean(long p_id) {
            this.p_id = p_id;
        }

        public long getP_id() {
            return p_id;
        }

        public void setP_id(long p_id) {
            this.p_id = p_id;
        }
    }
}

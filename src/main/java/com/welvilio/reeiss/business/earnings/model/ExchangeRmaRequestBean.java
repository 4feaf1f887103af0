/*
 * Builds the request body for an rnum exchange. A caller-supplied type string sits beside a nested
 * object holding pay_pwd and code. The getters and setters let the whole body, or just its inner
 * object, be changed after construction.
 */
package com.welvilio.reeiss.business.earnings.model;

public class ExchangeRmaRequestBean {
    /**
     * type : exchange_rnum_request
     * exchange_rnum_request : {"pay_pwd":"<PAY_PASSWORD>","code":"5643"}
     */

    private String type;
    private ExchangeRnumRequestBean exchange_rnum_request;

    /**
     * Unlike the other request beans here, the type is not fixed, so the caller must pass the
     * exact type string the request needs.
     */
    public ExchangeRmaRequestBean(String type, ExchangeRnumRequestBean exchange_rnum_request) {
        this.type = type;
        this.exchange_rnum_request = exchange_rnum_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ExchangeRnumRequestBean getExchange_rnum_request() {
        return exchange_rnum_request;
    }

    public void setExchange_rnum_request(ExchangeRnumRequestBean exchange_rnum_request) {
        this.exchange_rnum_request = exchange_rnum_request;
    }


    /**
     * Static nested, so a caller can build it on its own and pass it to the outer constructor.
     * Both fields become the serialized keys pay_pwd and code.
     */
    public static class ExchangeRnumRequestBean {
        /**
         * pay_pwd : <PAY_PASSWORD>
         * code : 5643
         */

        private String pay_pwd;
        private String code;

        public ExchangeRnumRequestBean(String pay_pwd, String code) {
            this.pay_pwd = pay_pwd;
            this.code = code;
        }

        public String getPay_pwd() {
            return pay_pwd;
        }

        public void setPay_pwd(String pay_pwd) {
            this.pay_pwd = pay_pwd;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

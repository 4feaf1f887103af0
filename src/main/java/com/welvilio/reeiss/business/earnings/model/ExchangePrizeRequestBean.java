/*
 * Builds the request body for exchanging an item. A fixed type field sits beside a nested object
 * whose snake_case field names become the serialized keys.
 */
package com.welvilio.reeiss.business.earnings.model;

public class ExchangePrizeRequestBean {
    /**
     * Fixed here, so callers never supply the type, unlike ExchangeRmaRequestBean.
     */
    public String type = "exchange_prize_request";
    public ExchangePrizeRequest exchange_prize_request;

    /**
     * Each argument is passed straight to the nested request. The mapping is pId to p_id, number
     * to num, payPwd to pay_pwd, and rNum to rnum.
     */
    public ExchangePrizeRequestBean(long pId, int number, String payPwd, String code, String rNum) {
        exchange_prize_request = new ExchangePrizeRequest(pId, number, payPwd, code, rNum);
    }

    public static class ExchangePrizeRequest {
        public long p_id;
        public int num;
        public String pay_pwd;
        public String code;
        public String rnum;

        public ExchangePrizeRequest(long pId, int number, String payPwd, String code, String rNum) {
            this.p_id = pId;
            this.num = number;
            this.pay_pwd = payPwd;
            this.code = code;
            this.rnum = rNum;
        }
    }

}

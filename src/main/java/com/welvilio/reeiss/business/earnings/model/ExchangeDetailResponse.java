package com.welvilio.reeiss.business.earnings.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to exchange_detail_request.
 */
public class ExchangeDetailResponse extends BaseResponseBean {

    private ExchangeDetailResponseBean exchange_detail_response;

    public ExchangeDetailResponseBean getExchange_detail_response() {
        return exchange_detail_response;
    }

    /**
     * No setters. The values are read only after the reply has been parsed.
     */
    public static class ExchangeDetailResponseBean {

        private String p_name;
        /**
         * num is an int, while r_num and r_num_available are long.
         */
        private int num;
        private long r_num;
        private long r_num_available;

        public String getP_name() {
            return p_name;
        }

        public int getNum() {
            return num;
        }

        public long getR_num() {
            return r_num;
        }

        public long getR_num_available() {
            return r_num_available;
        }
    }
}

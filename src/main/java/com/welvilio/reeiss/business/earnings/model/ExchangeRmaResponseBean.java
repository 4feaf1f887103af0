package com.welvilio.reeiss.business.earnings.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to exchange_rnum_request.
 */
public class ExchangeRmaResponseBean extends BaseResponseBean {

    private ExchangeRnumResponse exchange_rnum_response;

    public ExchangeRnumResponse getExchange_rnum_response() {
        return exchange_rnum_response;
    }

    /**
     * Empty, so no field of the reply body is read.
     */
    public static class ExchangeRnumResponse {
    }
}

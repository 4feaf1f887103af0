/*
 * Holds the reply to an exchange request. Status fields come from BaseResponseBean, and the nested
 * response object has no fields of its own.
 */
package com.welvilio.reeiss.business.earnings.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ExchangePrizeResponseBean extends BaseResponseBean {

    /**
     * type : exchange_prize_request
     * exchange_prize_response :
     */

    public String type;
    public ExchangePrizeResponse exchange_prize_response;

    /**
     * Empty, so a reply body carries nothing beyond what BaseResponseBean holds.
     */
    public static class ExchangePrizeResponse {
    }
}

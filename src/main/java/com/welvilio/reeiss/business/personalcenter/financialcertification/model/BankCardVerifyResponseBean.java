/*
 * Response to the bank-card check: BaseResponseBean plus a type string and a nested body with an
 * integer status and a transaction id, matching the sample shown in the comment below.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class BankCardVerifyResponseBean extends BaseResponseBean {

    /**
     * type : bank_card_check_response
     * bank_card_check_response : {"status":1,"tranceID":"phz_20180908_007144"}
     */

    private String type;
    private BankCardCheckResponseBean bank_card_check_response;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BankCardCheckResponseBean getBank_card_check_response() {
        return bank_card_check_response;
    }

    public void setBank_card_check_response(BankCardCheckResponseBean bank_card_check_response) {
        this.bank_card_check_response = bank_card_check_response;
    }

    /**
     * Declares no constructor, so Java gives it the default no-arg one; fields are filled through
     * setters.
     */
    public static class BankCardCheckResponseBean {
        /**
         * status : 1
         * tranceID : phz_20180908_007144
         */

        private int status;
        private String tranceID;

        /**
         * Status is a primitive int, so an absent value reads as 0 rather than null; the sample
         * shows 1.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTranceID() {
            return tranceID;
        }

        public void setTranceID(String tranceID) {
            this.tranceID = tranceID;
        }
    }
}

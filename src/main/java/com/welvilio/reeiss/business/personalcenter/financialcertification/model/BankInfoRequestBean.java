/*
 * Request for bank details by card number: a type string plus a nested body holding only the card
 * number, both set through constructors.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

public class BankInfoRequestBean {

    /**
     * type : get_bank_info_request
     * get_bank_info_request : {"bankCardNum":"0000000000000000000"}
     */

    private String type;
    private GetBankInfoRequestBean get_bank_info_request;


    /**
     * The type is passed in; the sample above names get_bank_info_request.
     */
    public BankInfoRequestBean(String type, GetBankInfoRequestBean get_bank_info_request) {
        this.type = type;
        this.get_bank_info_request = get_bank_info_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetBankInfoRequestBean getGet_bank_info_request() {
        return get_bank_info_request;
    }

    public void setGet_bank_info_request(GetBankInfoRequestBean get_bank_info_request) {
        this.get_bank_info_request = get_bank_info_request;
    }

    /**
     * Keeps the card number as a String, so leading zeros survive and long numbers cannot
     * overflow; for example 9999999999999999999 has 19 digits and is larger than Long.MAX_VALUE,
     * 9223372036854775807.
     */
    public static class GetBankInfoRequestBean {
        /**
         * bankCardNum : 0000000000000000000
         */

        private String bankCardNum;

        public GetBankInfoRequestBean(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }

        public String getBankCardNum() {
            return bankCardNum;
        }

        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }
    }
}

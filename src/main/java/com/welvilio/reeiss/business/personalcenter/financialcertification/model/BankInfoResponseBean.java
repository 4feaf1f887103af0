/*
 * Response carrying bank details: BaseResponseBean plus a type string and a nested body with the
 * bank name and an integer validated flag.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class BankInfoResponseBean extends BaseResponseBean {

    /**
     * type : get_bank_info_response
     * get_bank_info_response : {"bankName":"农业银行","validated":1}
     */

    private String type;
    private GetBankInfoResponseBean get_bank_info_response;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetBankInfoResponseBean getGet_bank_info_response() {
        return get_bank_info_response;
    }

    public void setGet_bank_info_response(GetBankInfoResponseBean get_bank_info_response) {
        this.get_bank_info_response = get_bank_info_response;
    }

    /**
     * No constructor is declared, so the default no-arg one is used and fields are set through
     * setters.
     */
    public static class GetBankInfoResponseBean {
        /**
         * bankName : 农业银行
         * validated : 1
         */

        private int validated;
        private String bankName;

        /**
         * Validated is a primitive int, so an absent value reads as 0; the sample shows 1.
         */
        public int getValidated() {
            return validated;
        }

        public void setValidated(int validated) {
            this.validated = validated;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}

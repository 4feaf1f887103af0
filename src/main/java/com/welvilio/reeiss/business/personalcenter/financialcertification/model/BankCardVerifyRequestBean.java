/*
 * Holds a bank-card check request: a type string plus a nested body carrying a transaction id, the
 * card number and the bank. Both levels are filled through constructors and changed through
 * setters, and no value is checked, so null or empty strings pass through as given.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

public class BankCardVerifyRequestBean {

    private String type;
    private BankCardCheckRequestBean bank_card_check_request;


    /**
     * Unlike ModifyCardRequestBean, the type is not defaulted here; the caller must supply it.
     */
    public BankCardVerifyRequestBean(String type, BankCardCheckRequestBean bank_card_check_request) {
        this.type = type;
        this.bank_card_check_request = bank_card_check_request;
    }



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BankCardCheckRequestBean getBank_card_check_request() {
        return bank_card_check_request;
    }

    public void setBank_card_check_request(BankCardCheckRequestBean bank_card_check_request) {
        this.bank_card_check_request = bank_card_check_request;
    }

    /**
     * Declares only a three-argument constructor, so Java gives it no no-arg constructor.
     */
    public static class BankCardCheckRequestBean {

        private String tranceID;
        private String bankCardNum;
        private String bank;

        /**
         * All three parameters are Strings, so swapping two of them at a call site still compiles.
         */
        public BankCardCheckRequestBean(String tranceID, String bankCardNum, String bank) {
            this.tranceID = tranceID;
            this.bankCardNum = bankCardNum;
            this.bank = bank;
        }

        public String getTranceID() {
            return tranceID;
        }

        public void setTranceID(String tranceID) {
            this.tranceID = tranceID;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankCardNum() {
            return bankCardNum;
        }

        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }
    }
}

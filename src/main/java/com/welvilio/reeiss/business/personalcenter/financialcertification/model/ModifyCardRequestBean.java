/*
 * Request to change the stored card details: the type defaults to "modify_card_request" and the
 * constructor builds the nested body from six strings, all in public fields.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

public class ModifyCardRequestBean {
    public String type = "modify_card_request";
    public ModifyCardRequest modify_card_request;


    /**
     * Arguments are forwarded in the same order to ModifyCardRequest; all six are Strings, so a
     * swap at a call site still compiles.
     */
    public ModifyCardRequestBean(String real_name, String card_num, String card_front, String card_back, String bank_num, String bank_name) {
        modify_card_request = new ModifyCardRequest(real_name, card_num, card_front, card_back, bank_num, bank_name);
    }

    public static class ModifyCardRequest {
        public String bank_num;

        public String bank_name;

        public String card_num;

        public String real_name;

        public String card_front;

        public String card_back;

        /**
         * Leaves every field null.
         */
        public ModifyCardRequest() {
        }

        public ModifyCardRequest(String real_name, String card_num, String card_front, String card_back, String bank_num, String bank_name) {
            this.real_name = real_name;
            this.card_num = card_num;
            this.card_front = card_front;
            this.card_back = card_back;
            this.bank_num = bank_num;
            this.bank_name = bank_name;
        }
    }
}

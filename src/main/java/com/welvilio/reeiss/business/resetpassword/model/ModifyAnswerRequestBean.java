/*
 * Builds the request body for changing the stored answer: a fixed outer type tag plus a nested
 * object holding the one answer string passed to the constructor.
 */
package com.welvilio.reeiss.business.resetpassword.model;

public class ModifyAnswerRequestBean {
    public String type = "modify_answer_request";
    public ModifyAnswerRequest modify_answer_request;

    public ModifyAnswerRequestBean(final String answer) {
        this.modify_answer_request = new ModifyAnswerRequest(answer);
    }

    public static class ModifyAnswerRequest{
        public String answer;

        public ModifyAnswerRequest(String answer) {
            this.answer = answer;
        }
    }
}

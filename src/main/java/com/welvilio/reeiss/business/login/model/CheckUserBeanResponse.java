package com.welvilio.reeiss.business.login.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to check_username_request.
 */
public class CheckUserBeanResponse extends BaseResponseBean {

    private CheckUsernameResponseBean check_username_response;

    public CheckUsernameResponseBean getCheck_username_response() {
        return check_username_response;
    }

    /**
     * result 1 = registered; type 1 phone, 2 e-mail; security_type "e|p|s" with "1" for each
     * recovery method set (e-mail, phone, questions). Subclassed by LocalCheckUserNameBean.
     */
    public static class CheckUsernameResponseBean {

        private int result;
        /**
         * The numbering here (1 phone, 2 e-mail) differs from the request's (2 e-mail, 3 phone).
         */
        private int type;
        /**
         * For example "1|0|1" means e-mail and questions are set but phone is not.
         */
        private String security_type;

        /**
         * An explicit no-argument constructor, so subclasses and parsers can create it empty.
         */
        public CheckUsernameResponseBean() {
        }

        public int getResult() {
            return result;
        }

        public int getType() {
            return type;
        }

        public String getSecurity_type() {
            return security_type;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSecurity_type(String security_type) {
            this.security_type = security_type;
        }
    }
}

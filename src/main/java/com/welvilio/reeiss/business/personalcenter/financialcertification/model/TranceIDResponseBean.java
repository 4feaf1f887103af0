/*
 * Response carrying a transaction id: BaseResponseBean plus a type string and a nested body
 * holding tranceID. The bank-card check and identity request bodies use the same field name.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class TranceIDResponseBean extends BaseResponseBean {

    private String type;
    private GetTranceIDResponseBean get_tranceID_response;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetTranceIDResponseBean getGet_tranceID_response() {
        return get_tranceID_response;
    }

    public void setGet_tranceID_response(GetTranceIDResponseBean get_tranceID_response) {
        this.get_tranceID_response = get_tranceID_response;
    }

    /**
     * No constructor is declared, so fields are filled through the setter.
     */
    public static class GetTranceIDResponseBean {

        private String tranceID;

        public String getTranceID() {
            return tranceID;
        }

        public void setTranceID(String tranceID) {
            this.tranceID = tranceID;
        }
    }
}

/*
 * Request for a transaction id: a type string plus an empty body object, both passed to the
 * constructor.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

public class TranceIDRequestBean {

    private String type;
    private GetTranceIDRequestBean get_tranceID_request;


    public TranceIDRequestBean(String type, GetTranceIDRequestBean get_tranceID_request) {
        this.type = type;
        this.get_tranceID_request = get_tranceID_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetTranceIDRequestBean getGet_tranceID_request() {
        return get_tranceID_request;
    }

    public void setGet_tranceID_request(GetTranceIDRequestBean get_tranceID_request) {
        this.get_tranceID_request = get_tranceID_request;
    }

    /**
     * Declares no fields; the constructor also accepts null in its place.
     */
    public static class GetTranceIDRequestBean {

    }
}

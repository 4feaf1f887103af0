/*
 * Builds the request body for binding a third-party login. It is an outer object whose type string
 * names its nested payload, and that payload carries the provider type and the authorization code.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.model;

public class ThreePartyBindRequestBean {
    public String type = "three_party_bind_request";
    public ThreePartyBindRequest three_party_bind_request;

    public ThreePartyBindRequestBean(String thirdType, String random) {
        three_party_bind_request = new ThreePartyBindRequest(thirdType, random);
    }


    public static class ThreePartyBindRequest {

        public String type;
        public String code;

        public ThreePartyBindRequest(String thirdType, String random) {
            this.type = thirdType;
            this.code = random;
        }
    }
}

/*
 * Request for the card authentication record: a fixed type string and an empty body created with
 * each instance.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

public class QueryCardAuthRequestBean {

    public String type = "query_card_auth_request";

    public QueryCardAuthRequest query_card_auth_request = new QueryCardAuthRequest();

    public static class QueryCardAuthRequest {

    }
}

package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to query_identity_verify_request.
 */
public class QueryIdentityResponseBean extends BaseResponseBean {

    private QueryIdentityVerifyResponse query_identity_verify_response;

    public QueryIdentityVerifyResponse getQuery_identity_verify_response() {
        return query_identity_verify_response;
    }

    /**
     * No fields. ConfirmIdentityFragment goes on to the bank card step without reading it.
     */
    public static class QueryIdentityVerifyResponse {
    }
}

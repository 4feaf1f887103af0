package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to send_identity_info_request.
 */
public class SendIdentityResponseBean extends BaseResponseBean {

    private SendIdentityInfoResponse send_identity_info_response;

    public SendIdentityInfoResponse getSend_identity_info_response() {
        return send_identity_info_response;
    }

    /**
     * No fields. ConfirmIdentityFragment starts the identity query without reading it.
     */
    public static class SendIdentityInfoResponse {
    }
}

/*
 * Response to a bind request. The nested payload has no fields, so callers only test it for null,
 * and they read success from the inherited header.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ThreePartyBindResponseBean extends BaseResponseBean {
    public String type;
    public ThreePartyBindResponse three_party_bind_response;


    public static class ThreePartyBindResponse {
    }
}

/*
 * Response to a card change: BaseResponseBean plus a type string and a nested body that declares
 * no fields.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ModifyCardResponseBean extends BaseResponseBean {

    public String type;

    public ModifyCardResponse modify_card_response;

    public static class ModifyCardResponse {

    }
}

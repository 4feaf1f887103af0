/*
 * Reply to the answer change: a type string and an empty nested body, plus whatever
 * BaseResponseBean holds.
 */
package com.welvilio.reeiss.business.resetpassword.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ModifyAnswerResponseBean extends BaseResponseBean {

    public String type;
    public ModifyAnswerResponse modify_answer_response;

    public static class ModifyAnswerResponse{

    }
}

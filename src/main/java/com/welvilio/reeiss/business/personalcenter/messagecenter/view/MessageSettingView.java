/*
 * Callbacks through which the presenter reports a message-control save: success passes the
 * response, and failure an error code and description.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import com.welvilio.reeiss.business.personalcenter.messagecenter.model.ModifyMsgControlResponseBean;

public interface MessageSettingView {

    void onModifyMsgControlRequestSuccess(ModifyMsgControlResponseBean responseBean);

    void onModifyMsgControlFail(String errorCode, String errorDesc);

}

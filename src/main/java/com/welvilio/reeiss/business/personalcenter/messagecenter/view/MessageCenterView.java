/*
 * Callbacks through which the message-center presenter hands back list results, read-report
 * results and failures with a code and a message.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgReadResponseBean;

public interface MessageCenterView {
    void onFail(String code, String msg);

    void onGetMsgListSuccess(MsgListResponseBean msgListResponseBean);

    void onGetMsgReadSuccess(MsgReadResponseBean msgReadResponseBean);
}

/*
 * Pairs the search inputs, which are the start and end time strings, type, message and device id,
 * with a list of MsgListResponseItem entries.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

import java.util.List;

public class MessageSearchResult {
    public String mStartTime;
    public String mEndTime;
    public String mType;
    public String mMessage;
    public String mDeviceId;
    public List<MsgListResponseBean.MsgListResponseItem> mDatas;

    public MessageSearchResult(String startTime, String endTime, String type, String message, String deviceId, List<MsgListResponseBean.MsgListResponseItem> datas) {
        mStartTime = startTime;
        mEndTime = endTime;
        mType = type;
        mMessage = message;
        mDeviceId = deviceId;
        mDatas = datas;
    }
    /**
     * Leaves every field null, so mDatas is null here rather than an empty list.
     */
    public MessageSearchResult() {
    }
}

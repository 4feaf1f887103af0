/*
 * Plain holder for one message center header's icon resource id, name and time; the constructor
 * copies the three values as given.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

import android.support.annotation.DrawableRes;

/**
 * describe：消息中心上三个控件的实体类，头像、姓名、时间
 */
public class MessageCenterBean {

    @DrawableRes
    public int mIconResId;//头像Res
    public String mName;//名称
    public long mTime;//时间

    public MessageCenterBean(int iconResId, String name, long time) {
        mIconResId = iconResId;
        mName = name;
        mTime = time;
    }
}

/*
 * Holds a row for one item in the exchange list: title, remaining count, price, and an icon from
 * either a local drawable or a network URL.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.support.annotation.DrawableRes;

public class ExchangeListBean {
    /**
     * 本地图片资源id
     */
    @DrawableRes
    public int mIconResId;


    public String mTitle;
    public int mRemainder;
    public int mPrice;

    /**
     * 通过网络获取的图片
     */
    public String mIconUrl;

    /**
     * This constructor leaves mIconUrl null.
     */
    public ExchangeListBean(@DrawableRes int id, String title, int remainder, int price) {
        this.mIconResId = id;
        this.mTitle = title;
        this.mRemainder = remainder;
        this.mPrice = price;
    }

    /**
     * This constructor leaves mIconResId 0, so views can tell which icon source to use.
     */
    public ExchangeListBean(String iconUrl, String title, int remainder, int price) {
        this.mIconUrl = iconUrl;
        this.mTitle = title;
        this.mRemainder = remainder;
        this.mPrice = price;
    }
}

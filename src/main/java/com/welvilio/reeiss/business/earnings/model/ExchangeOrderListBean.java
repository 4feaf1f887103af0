/*
 * Holds a row for one past exchange order: title, price, count, an mRma string, and an icon from
 * either a local drawable or a network URL.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.support.annotation.DrawableRes;

public class ExchangeOrderListBean {
    /**
     * 本地图片资源id
     */
    @DrawableRes
    public int mIconResId;

    /**
     * 商品标题
     */
    public String mTitle;


    /**
     * 商品价格
     */
    public long mPrice;


    public int mCount;
    public String mRma;

    /**
     * 通过网络获取的图片
     */
    public String mIconUrl;

    /**
     * Takes the price as an int and widens it into the long field. This constructor leaves
     * mIconUrl null.
     */
    public ExchangeOrderListBean(int iconResId, String title, int price, int count, String rma) {
        mIconResId = iconResId;
        mTitle = title;
        mPrice = price;
        mCount = count;
        mRma = rma;
    }

    /**
     * This constructor sets only the URL, so mIconResId stays 0.
     */
    public ExchangeOrderListBean(String iconUrl, String title, long price, int count, String rma) {
        mIconUrl = iconUrl;
        mTitle = title;
        mPrice = price;
        mCount = count;
        mRma = rma;
    }
}

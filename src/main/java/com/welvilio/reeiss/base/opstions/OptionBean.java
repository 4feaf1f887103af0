/*
 * Holds the display settings for one options row, which OptionsRecyclerAdapter reads field by
 * field when it binds a row. Fields are public and mutable, and the constructors fill only common
 * combinations. Colour fields default to -1, which the adapter reads as leave unchanged, while a
 * zero icon id or a null name or right text makes the adapter hide that part. The nested Image
 * groups the possible sources for the right-hand picture with its shape and size.
 */
package com.welvilio.reeiss.base.opstions;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

/**
 * 选项控件OptionsView的数据实体类
 */
public class OptionBean {

    /**
     * 左侧图片资源
     */
    public int mIconResId;

    /**
     * 主标题，位于图片资源右侧
     */
    public String mName;

    /**
     * 副标题，位于项目的右侧
     */
    public String mRightText;

    /**
     * 指定选项右侧文字颜色
     */
    public int mRightTextColor = -1;

    /**
     * 右侧图片
     */
    public Image mImage;

    /**
     * 是否显示箭头，默认不显示
     */
    public boolean mIsShowArrow;

    /**
     * 是否显示SwitchButton切换按钮，默认不显示
     */
    public boolean mIsShowSwitchButton;

    /**
     * SwitchButton切换按钮是否选中
     */
    public boolean mSwitchButtonChecked;

    /**
     * SwitchButton切换按钮未选中时的背景颜色，为-1时不修改
     */
    public int mSwitchButtonUncheckedColor = -1;

    /**
     * SwitchButton切换按钮选中时的颜色，为-1时不修改
     */
    public int mSwitchButtonCheckedColor = -1;

    /**
     * 是否显示选项底部分割线，默认不显示
     */
    public boolean mIsShowBottomLine;

    /**
     * 是否是提示选项，即用于占位
     */
    public boolean mIsHint;

    /**
     * 提示选项所显示的文字
     */
    public String mHintText;

    /**
     * 显示提示选项的背景颜色
     */
    public int mHintBackgroundColor = -1;

    public OptionBean() {
    }

    public OptionBean(int iconResId, String name) {
        mIconResId = iconResId;
        mName = name;
    }

    /**
     * Passing opaque white (0xFFFFFFFF) as rightTextColor stores the int -1, which the adapter
     * treats as no colour given.
     */
    public OptionBean(int iconResId, String name, String rightText, int rightTextColor, boolean isShowArrow) {
        mIconResId = iconResId;
        mName = name;
        mRightText = rightText;
        mRightTextColor = rightTextColor;
        mIsShowArrow = isShowArrow;
    }

    /**
     * Leaves mRightTextColor at -1, so the adapter keeps the view's existing text colour.
     */
    public OptionBean(int iconResId, String name, String rightText, boolean isShowArrow) {
        mIconResId = iconResId;
        mName = name;
        mRightText = rightText;
        mIsShowArrow = isShowArrow;
    }

    public OptionBean(int iconResId, String name, boolean isShowArrow) {
        mIconResId = iconResId;
        mName = name;
        mIsShowArrow = isShowArrow;
    }

    public OptionBean(String name) {
        mName = name;
    }

    /**
     * Right-hand image; the adapter uses the first source that is set, in the order resource id,
     * Bitmap, then URL, and hides the image when none is set.
     */
    public static class Image {

        /**
         * 头像资源id
         */
        public @DrawableRes int mPortraitResId;

        /**
         * 从网络中加载头像
         */
        public String mPortraitUrl;

        /**
         * 也可以是Bitmap格式
         */
        public Bitmap mPortrait;

        /**
         * 形状，是否是圆形
         */
        public boolean mIsCircular;

        /**
         * 头像宽度
         */
        public int mWidth = -1;

        /**
         * 头像高度
         */
        public int mHeight = -1;
    }
}

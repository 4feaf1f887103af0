/*
 * A LinearLayout row that inflates a fixed child layout into itself. It exposes setters for the
 * row's left icon, name, right image, right text, arrow, switch button and bottom line. init
 * applies the styled attributes once during construction, and each setter can change the same
 * children later. The setters for resource ids, text, drawables, bitmaps, the listener and sizes
 * ignore 0, null or negative input, which leaves the current value in place. Visibility changes go
 * through ViewUtil.setVisible.
 */
package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * 通用选项条目view
 */
public class OptionsView extends LinearLayout {

    /**
     * 左侧图片
     */
    private ImageView mIvLeft;

    /**
     * 名称
     */
    private TextView mTvName;

    /**
     * 右侧Image
     */
    private ShapImageView mIvRight;

    /**
     * 右侧文本
     */
    private TextView mTvRight;

    /**
     * 右侧箭头Image
     */
    private ImageView mIvArrow;

    /**
     * 右侧切换按钮
     */
    private SwitchButton mSwitchBtn;
    /**
     * 底部线
     */
    private View mLine;

    /**
     * With null attrs and no default style, every attribute reads as absent, so the inflated
     * layout keeps its own values.
     */
    public OptionsView(Context context) {
        super(context);
        init(context,null, 0);
    }

    public OptionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs, 0);
    }

    public OptionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OptionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){

        // Inflating with this as root attaches the children directly, so this must run before the
        // findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.layout_opstions,this);
        // init View
        mIvLeft = findViewById(R.id.iv_left);
        mTvName = findViewById(R.id.tv_name);
        mIvRight = findViewById(R.id.iv_right);
        mTvRight = findViewById(R.id.tv_right);
        mIvArrow = findViewById(R.id.iv_arrow);
        mSwitchBtn = findViewById(R.id.switch_btn);
        mLine = findViewById(R.id.line);

        Resources.Theme theme = context.getTheme();
        // Passing defStyleAttr lets a default style from the theme supply values not given in XML.
        TypedArray a = theme.obtainStyledAttributes(attrs,R.styleable.OptionsView, defStyleAttr,0);
        if (a == null) return;

        // 左侧文本的间距
        float leftTextPaddingLeft = a.getDimension(2, 0);

        // 左侧的图片
        int leftImageResource = a.getResourceId(1, 0);

        // 文本
        String name = a.getString(3);

        // 右侧图标
        int rightImageResource = a.getResourceId(5, 0);
        // 右侧图标右边距
        float rightImageMarginRight = a.getDimension(4, 0);


        // 右侧文本
        String rightText = a.getString(6);

        // 右侧文本的间距
        float rightTextMarginRight = a.getDimension(7, 0);

        // 右侧箭头
        int arrowImageResource = a.getResourceId(0, 0);


        // Every attribute is copied into locals before the recycle, and applied only afterwards.
        a.recycle();

        // A 0 or null value means the attribute was absent, and the layout's own value is kept.
        // Dimensions are truncated to int, so 12.7 px becomes 12.
        if (leftTextPaddingLeft != 0) {
            setLeftTextPaddingLeft((int) leftTextPaddingLeft);
        }
        if (leftImageResource != 0) {
            mIvLeft.setImageResource(leftImageResource);
        }
        if (name != null) {
            mTvName.setText(name);
        }
        if (rightImageResource != 0) {
            mIvRight.setImageResource(rightImageResource);
        }
        if (rightImageMarginRight != 0) {
            setRightImageMarginRight((int) rightImageMarginRight);
        }
        if (rightText != null) {
            mTvRight.setText(rightText);
        }
        if (rightTextMarginRight != 0) {
            setRightTextMarginRight((int) rightTextMarginRight);
        }
        if (arrowImageResource != 0) {
            mIvArrow.setImageResource(arrowImageResource);
        }
    }

    /**
     * 设置左侧ImageView的资源id
     */
    public void setLeftImageResource(@DrawableRes int resourceId) {
        // A 0 id is taken as "no resource" and leaves the current image.
        if (resourceId != 0) {
            mIvLeft.setImageResource(resourceId);
        }
    }


    /**
     * 设置左侧ImageView的尺寸(px)
     */
    public void setLeftImageSize(int width, int height) {
        // Sizes are in px, and negative values are rejected, which includes the MATCH_PARENT (-1)
        // and WRAP_CONTENT (-2) constants. The params are edited in place and set back so the
        // change takes effect.
        if (width < 0 || height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = mIvLeft.getLayoutParams();
        params.width = width;
        params.height = height;
        mIvLeft.setLayoutParams(params);
    }

    /**
     * 设置左侧ImageView的显示状态
     */
    public void setLeftImageVisible(int visibility) {
        ViewUtil.setVisible(mIvLeft, visibility);
    }

    /**
     * 设置左侧文本的padding
     */
    public void setLeftTextPaddingLeft(int paddingLeft) {
        // Sets the left padding and sets the top, right and bottom padding to 0.
        mTvName.setPadding(paddingLeft, 0, 0, 0);
    }

    /**
     * 设置左侧的名称
     */
    public void setName(CharSequence name) {
        if (name != null) {
            mTvName.setText(name);
        }
    }

    public void setName(@StringRes int resId) {
        // A 0 id leaves the current name text unchanged.
        if (resId != 0) {
            mTvName.setText(resId);
        }
    }

    /**
     * 设置名称字体大小
     */
    public void setNameTextSize(float size) {
        // The one-argument form uses TextView's default unit (sp); the two-argument form below
        // takes an explicit unit.
        mTvName.setTextSize(size);
    }

    public void setNameTextSize(int unit, float size) {
        mTvName.setTextSize(unit, size);
    }

    /**
     * 设置名称颜色
     */
    public void setNameColor(int color) {
        mTvName.setTextColor(color);
    }

    /**
     * 设置mTvName的显示状态
     */
    public void setNameVisible(int visibility) {
        ViewUtil.setVisible(mTvName, visibility);
    }

    /**
     * 设置右侧Image的资源ID
     */
    public void setRightImageResource(@DrawableRes int resourceId) {
        if (resourceId != 0) {
            mIvRight.setImageResource(resourceId);
        }
    }

    /**
     * 设置右侧Image的资源
     */
    public void setRightImageDrawable(Drawable drawable) {
        if (drawable != null) {
            mIvRight.setImageDrawable(drawable);
        }
    }

    /**
     * 设置右侧Image的bitmap
     */
    public void setRightImageBitmap(Bitmap bm) {
        if (bm !=null) {
            mIvRight.setImageBitmap(bm);
        }
    }

    public ShapImageView getRightImage() {
        return mIvRight;
    }

    /**
     * 设置右侧Image的尺寸（px）
     */
    public void setRightImageSize(int width, int height) {
        // Same size rule as the left image: px only, negatives ignored.
        if (width < 0 || height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = mIvRight.getLayoutParams();
        params.width = width;
        params.height = height;
        mIvRight.setLayoutParams(params);
    }

    /**
     * 设置右侧图片的右边距
     */
    public void setRightImageMarginRight(int marginRight) {

        ViewGroup.LayoutParams params = mIvRight.getLayoutParams();
        // Only MarginLayoutParams can hold a margin; with any other params type the call does
        // nothing.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            mp.rightMargin = marginRight;
            mIvRight.setLayoutParams(mp);
        }
    }

    /**
     * 设置右侧Image的显示状态
     */
    public void setRightImageVisible(int visibility) {
        ViewUtil.setVisible(mIvRight,visibility);
    }

    /**
     * 设置右侧TextView的文本内容
     */
    public void setRightText(CharSequence text) {
        if (text != null) {
            mTvRight.setText(text);
        }
    }

    public void setRightText(@StringRes int resId) {
        // A 0 id leaves the current right text unchanged.
        if (resId != 0) {
            mTvRight.setText(resId);
        }
    }

    public String getRightText() {
       // Returns the current right text as a String.
       return mTvRight.getText().toString();
    }

    /**
     * 设置右侧TextView的字体大小
     */
    public void setRightTextSize(float size) {
        mTvRight.setTextSize(size);
    }

    public void setRightTextSize(int unit, float size) {
        mTvRight.setTextSize(unit, size);
    }

    /**
     * 设置右侧TextView的字体颜色
     */
    public void setRightTextColor(@ColorInt int color) {
        mTvRight.setTextColor(color);
    }

    public void setRightTextClickListener(OnClickListener listener){
        // A null listener is ignored, so an existing listener stays in place.
        if (listener != null) {
            mTvRight.setOnClickListener(listener);
        }
    }


    /**
     * 设置右侧TextView的显示/隐藏
     */
    public void setRighTextVisible(int visibility) {
        ViewUtil.setVisible(mTvRight, visibility);
    }

    /**
     * 设置右侧文本的右边距
     */
    public void setRightTextMarginRight(int marginRight) {

        ViewGroup.LayoutParams params = mTvRight.getLayoutParams();
        // Same rule as the right image margin: no effect unless the params support margins.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            mp.rightMargin = marginRight;
            mTvRight.setLayoutParams(mp);
        }
    }

    /**
     * 设置右侧箭头ImageView的资源id
     */
    public void setArrowImageResource(@DrawableRes int resourceId) {
        if (resourceId != 0) {
            mIvArrow.setImageResource(resourceId);
        }
    }

    /**
     * 设置 Arrow ImageView的尺寸（px）
     */
    public void setArrowImageSize(int width, int height) {
        // Same size rule as the other images.
        if (width < 0 || height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = mIvArrow.getLayoutParams();
        params.width = width;
        params.height = height;
        mIvArrow.setLayoutParams(params);
    }

    /**
     * 设置右侧箭头ImageView的显示状态
     */
    public void setArrowImageVisible(int visibility) {
        ViewUtil.setVisible(mIvArrow, visibility);
    }

    /**
     * 获取右侧按钮
     */
    public SwitchButton getSwitchButton(){
        return mSwitchBtn;
    }

    /**
     * 设置右侧切换按钮的显示状态
     */
    public void setSwitchButtonVisible(int visibility) {
        ViewUtil.setVisible(mSwitchBtn, visibility);
    }

    /**
     * 设置BottomLine的尺寸（px）
     */
    public void setBottomLineSize(int width, int height) {
        // Same size rule as the images: px only, negatives ignored.
        if (width < 0 || height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = mLine.getLayoutParams();
        params.width = width;
        params.height = height;
        mLine.setLayoutParams(params);
    }

    /**
     * 设置BottomLine的颜色
     */
    public void setBottomLineColor(@ColorInt int color) {
        // Replaces the line's background with a solid ColorDrawable of the given color.
        ViewUtil.setBackgroundDrawable(mLine, new ColorDrawable(color));
    }

    public View getBottomLine() {
        return mLine;
    }

    /**
     * 设置Bottom Line的可见状态
     */
    public void setBottomLineVisible(int visibility) {
        ViewUtil.setVisible(mLine, visibility);
    }

}

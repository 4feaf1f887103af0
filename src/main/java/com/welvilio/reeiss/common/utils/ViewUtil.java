/*
 * Static helpers for Android views: attaching a sized compound drawable to one side of a TextView,
 * setting backgrounds and visibility, converting dp or sp to pixels, reading screen size,
 * formatting a signed income amount with two font sizes, and throttling clicks. Most methods
 * return silently, or return 0 or null, when a view, context or drawable is null. The income
 * formatter sizes its spans through sp2px, and both screen-size getters go through
 * getDisplayMetrics. The click throttle keeps its last timestamp in one static field shared by all
 * callers.
 */
package com.welvilio.reeiss.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.reeiss.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewUtil {

    /**
     * Limits the which argument of setTextViewDrawWhich to the four DrawsWhich constants at
     * compile time; with SOURCE retention the annotation is not kept in class files.
     */
    @IntDef({
            DrawsWhich.LEFT,
            DrawsWhich.RIGHT,
            DrawsWhich.TOP,
            DrawsWhich.BOTTOM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextViewDrawWhich {

    }

    public static class DrawsWhich {
        /**
         * 左边
         */
        public static final int LEFT = 1;

        /**
         * 右边
         */
        public static final int RIGHT = 2;

        /**
         * 顶部
         */
        public static final int TOP = 3;

        /**
         * 底部
         */
        public static final int BOTTOM = 4;
    }

    /**
     * Not instantiable; all members are static.
     */
    private ViewUtil() {

    }

    public static void setTextViewDrawWhich(Context context, TextView textView, @DrawableRes int drawRes,
                                            int width, int height, @ViewUtil.TextViewDrawWhich int which) {
        // A zero resource id is treated as no drawable, so the TextView is left unchanged.
        if (context == null || drawRes == 0) {
            return;
        }

        setTextViewDrawWhich(textView, context.getResources().getDrawable(drawRes), width, height, which);
    }

    /**
     * 为TextView的drawLeft/Right/Top/Bottom设置值，宽高小于等于0时则会使用原始宽高
     *
     * @param textView textView
     * @param draw     drawable
     * @param which    which
     */
    public static void setTextViewDrawWhich(TextView textView, Drawable draw,
                                            int width, int height, @ViewUtil.TextViewDrawWhich int which) {
        if (textView == null || draw == null) {
            return;
        }
        // Bounds are set before setCompoundDrawables, which uses them as given. A width or height
        // of 0 or less falls back to the drawable's minimum size, e.g. width 0 and height 24 gives
        // bounds 0, 0, minimum width, 24.
        draw.setBounds(0, 0,
                width <= 0 ? draw.getMinimumWidth() : width,
                height <= 0 ? draw.getMinimumHeight() : height);
        // Each branch passes null for the other three sides, so drawables already on those sides
        // are removed. An unknown which value leaves the TextView untouched, though the bounds
        // have already been changed.
        switch (which) {
            case DrawsWhich.TOP:
                textView.setCompoundDrawables(null, draw, null, null);
                break;
            case DrawsWhich.BOTTOM:
                textView.setCompoundDrawables(null, null, null, draw);
                break;
            case DrawsWhich.RIGHT:
                textView.setCompoundDrawables(null, null, draw, null);
                break;
            case DrawsWhich.LEFT:
                textView.setCompoundDrawables(draw, null, null, null);
                break;
            default:
                break;
        }
    }


    /**
     * 设置TextView的drawable与文字之间的间距
     *
     * @param view
     * @param dp
     */
    public static void setTextViewDrawPadding(TextView view, int dp) {
        if (view == null) {
            return;
        }
        // The value is passed on unchanged, with no dp conversion.
        view.setCompoundDrawablePadding(dp);
    }


    public static void setBackgroundDrawable(View view, Drawable draw) {
        if (view == null || draw == null) {
            return;
        }
        // setBackground exists only from API 16; older devices use the earlier method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(draw);
        } else {
            view.setBackgroundDrawable(draw);
        }
    }

    public static void setVisible(View view, int visible) {
        if (view == null) {
            return;
        }
        // Skips the call when the visibility already matches.
        if (view.getVisibility() != visible) {
            view.setVisibility(visible);
        }
    }


    public static float dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        // Scales by display density, e.g. 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        if (context == null) {
            return 0;
        }
        // Scales by the scaled density, which also follows the user's font-size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics display = getDisplayMetrics(context);
        return display == null ? 0 : display.widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        // A fresh DisplayMetrics is filled on each call, so each caller gets its own object.
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        // API 17 及以上取屏幕真实尺寸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(outMetrics);
        } else {
            defaultDisplay.getMetrics(outMetrics);
        }
        return outMetrics;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics display = getDisplayMetrics(context);
        return display == null ? 0 : display.heightPixels;
    }

    /**
     * 为Income TextView设置值，会进行层级样式控制
     *
     * @param view
     * @param value
     * @param firstSpSize 第一个字符（符号）的字号
     * @param restSpSize  其余数值部分的字号
     */
    public static void setIncomeText(TextView view, long value, int firstSpSize, int restSpSize) {
        if (view == null || firstSpSize < 0 || restSpSize < 0) {
            return;
        }
        final String unit = view.getContext().getString(R.string.reeiss_currency);
        // A non-negative value gets an explicit plus sign and a negative one already starts with a
        // minus, so index 0 is always the sign. Value 25 gives "+25" followed by the currency
        // string; value 0 gives "+0".
        String sourceText = (value >= 0 ? "+" : "") + value + unit;
        SpannableString ss = new SpannableString(sourceText);
        ss.setSpan(new AbsoluteSizeSpan((int) sp2px(view.getContext(), firstSpSize), false),
                0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // This span runs from index 1 up to but not including the last character, so the final
        // character keeps the view's own text size.
        ss.setSpan(new AbsoluteSizeSpan((int) sp2px(view.getContext(), restSpSize), false),
                1, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(ss);
        // Negative values use a fixed color; zero and positive values use the income color
        // resource.
        view.setTextColor(value < 0 ? Color.parseColor("#FF333333") : ContextCompat.getColor(view.getContext(), R.color.increase_income_color));
    }


    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least 1000 ms have passed since the previous call; two calls 400 ms
     * apart give false for the second. Every call records its time, so a run of quick calls keeps
     * returning false. The first call returns true because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean isFastClick = (curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return isFastClick;
    }

}

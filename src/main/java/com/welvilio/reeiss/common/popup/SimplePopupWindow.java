/*
 * Wraps PopupWindow with a Builder that collects size, focus, dismissal rules, animation and dim
 * level before creating the window. build() applies these settings, dims the host Activity window
 * at once, and restores full opacity on dismiss before calling the caller's listener. show()
 * anchors the popup below a given view, or centers it on the Activity's decor view when no anchor
 * is set.
 */
package com.welvilio.reeiss.common.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 简单的浮窗
 */
public class SimplePopupWindow extends PopupWindow {

    private Builder builder;

    /**
     * The superclass takes the content, size and focus from the builder; the builder is kept
     * because show() needs the anchor and the content's context.
     */
    public SimplePopupWindow(Builder builder) {
        super(builder.mContentView, builder.mWidth, builder.mHeight, builder.mFocusable);
        this.builder = builder;
    }

    public void show(){
        if (builder.mShowAsDropDownView!=null){
            showAsDropDown(builder.mShowAsDropDownView);
        }else{
            Context context = builder.mContentView.getContext();
            // With no anchor and a non-Activity context, nothing is shown.
            if (context instanceof Activity){
                Activity activity = (Activity) context;
                showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    public static class Builder{

        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Window alpha applied while the popup exists: 0.7 dims the Activity, and any negative
         * value skips dimming.
         */
        private float mAlphaWhenShow = 0.7f;

        private boolean mFocusable;
        private boolean mOutsideTouchable;

        private boolean mIsDisappearWhenClickOutside = true;
        private boolean mIsDisappearWhenKeyBack = true;

        private int mAnimationStyle;

        private View mShowAsDropDownView;
        private View mContentView;

        private OnDismissListener mOnDismissListener;

        public Builder(View contentView){
            // Focus is on by default, and build() never turns it off.
            mFocusable = true;
            mContentView = contentView;
        }

        public Builder size(int width,int height){
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }

        public Builder animationStyle(int animationStyle){
            this.mAnimationStyle = animationStyle;
            return this;
        }

        public Builder isDisappearWhenClickOutside(boolean disappear){
            this.mIsDisappearWhenClickOutside = disappear;
            return this;
        }

        public Builder isDisappearWhenKeyBack(boolean disappear){
            this.mIsDisappearWhenKeyBack = disappear;
            return this;
        }

        public Builder showAsDropDownView(View view){
            this.mShowAsDropDownView = view;
            return this;
        }


        public Builder onDismissListener(OnDismissListener listener){
            this.mOnDismissListener = listener;
            return this;
        }

        public Builder alphaWhenShow(float alphaWhenShow){
            this.mAlphaWhenShow = alphaWhenShow;
            return this;
        }

        /**
         * Settings must be final before this call: the constructor reads the size and focus
         * fields, and the listeners are attached here.
         */
        public SimplePopupWindow build(){

            // When outside clicks must not dismiss, the content takes focus and outside touches
            // are turned off.
            if (!mIsDisappearWhenClickOutside){
                mContentView.setFocusable(true);
                mContentView.setFocusableInTouchMode(true);
                mFocusable = true;
                mOutsideTouchable = false;
            }

            final SimplePopupWindow popupWindow = new SimplePopupWindow(Builder.this);

            // The default of 0 leaves the platform's animation in place.
            if (mAnimationStyle>0){
                popupWindow.setAnimationStyle(mAnimationStyle);
            }

            popupWindow.setOutsideTouchable(mOutsideTouchable);

            if (!mIsDisappearWhenClickOutside){
                popupWindow.setBackgroundDrawable(null);
            }else{
                // A fully transparent drawable is used as the background when outside clicks
                // should dismiss; when they should not, the background is set to null.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }

            // Restores alpha 1 first, then calls the caller's listener, so the dim is undone even
            // without a listener.
            popupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setActivityBackgroundAlpha(mContentView,1f);
                    if (mOnDismissListener!=null){
                        mOnDismissListener.onDismiss();
                    }
                }
            });

            // Dimming happens at build time, not in show(), so a window that is built but never
            // shown leaves the Activity dimmed.
            if (mAlphaWhenShow>=0){
                setActivityBackgroundAlpha(mContentView,mAlphaWhenShow);
            }

            if (mIsDisappearWhenKeyBack){
                mContentView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        // Only the Back key is consumed and closes the popup; other keys return
                        // false and pass on.
                        if (keyCode==KeyEvent.KEYCODE_BACK){
                            popupWindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }

            return popupWindow;
        }

        /**
         * Does nothing unless the content view's context is an Activity.
         */
        private void setActivityBackgroundAlpha(View contentView, float alpha){
            Context context = contentView.getContext();
            if (context instanceof Activity){
                Activity activity = (Activity) contentView.getContext();
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = alpha;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
    }

}

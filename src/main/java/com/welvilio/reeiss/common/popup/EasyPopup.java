package com.welvilio.reeiss.common.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * PopupWindow built by chained setters: new EasyPopup(activity).setContentView(view, w, h)
 * .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).apply(), then shown with
 * showAtLocation / showAsDropDown. With dimming on, the activity is darkened while it shows.
 */
public class EasyPopup {

    /**
     * Darkens the activity at alpha 0.5 × 255 = 127.
     */
    private static final float DIM_AMOUNT = 0.5f;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private ColorDrawable mDimDrawable;

    public EasyPopup(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(context);
    }

    public EasyPopup setContentView(View contentView, int width, int height) {
        mContentView = contentView;
        mWidth = width;
        mHeight = height;
        return this;
    }

    public EasyPopup setHeight(int height) {
        mHeight = height;
        // Applied to the window at once and also stored, so a later apply keeps it. A later
        // setContentView replaces it.
        mPopupWindow.setHeight(height);
        return this;
    }

    /**
     * True: the popup takes focus (keys, back) and a touch outside closes it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    /**
     * Builds the window from the settings; call before showing.
     */
    public EasyPopup apply() {
        // Only settings made before this call take effect; setContentView must come first.
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        // A background drawable is set so touches outside and the back key can dismiss the window
        // on platform versions that need one.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // The listener is read at dismiss time, so setOnDismissListener still works after apply.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dim is removed before the caller's listener runs.
                clearDim();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is added before the window shows, and removed only through the dismiss listener
        // installed by apply.
        applyDim();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        applyDim();
        mPopupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void applyDim() {
        // Dims only for an Activity context, and only once: a non-null mDimDrawable means the dim
        // is already on.
        if (!mBackgroundDimEnable || !(mContext instanceof Activity) || mDimDrawable != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        mDimDrawable = new ColorDrawable(Color.BLACK);
        // The bounds are the root view's size at show time and are not updated while the popup is
        // showing.
        mDimDrawable.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        mDimDrawable.setAlpha((int) (255 * DIM_AMOUNT));
        ViewGroupOverlay overlay = parent.getOverlay();
        // The overlay is drawn over the activity's views. The popup is a separate window, so it
        // stays undimmed.
        overlay.add(mDimDrawable);
    }

    private void clearDim() {
        if (mDimDrawable == null || !(mContext instanceof Activity)) {
            return;
        }
        ViewGroup parent = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        parent.getOverlay().remove(mDimDrawable);
        // Cleared so the next show can dim again.
        mDimDrawable = null;
    }
}

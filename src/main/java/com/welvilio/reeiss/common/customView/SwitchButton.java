package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * iOS-style on/off switch drawn as a rounded track with a round thumb. A tap toggles it, a
 * horizontal drag sets it to the side dragged to. The track takes the checked colour when on and
 * the "background" colour (setBackgroundColor) when off.
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mTouchSlop;
    private boolean mChecked;
    private int mCheckedColor = Color.parseColor("#409AFF");
    private int mUncheckedColor = Color.parseColor("#DDDDDD");
    private float mDownX;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public void setCheckedColor(int color) {
        mCheckedColor = color;
        invalidate();
    }

    /**
     * Colour of the track while off.
     */
    @Override
    public void setBackgroundColor(int color) {
        mUncheckedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 51x31 dp; EXACTLY or AT_MOST specs can override it through
        // resolveSize. At density 3 this is 153x93 px.
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The track ends are half circles of half the inner height, and the thumb is placed inside
        // one of them. The track needs to be at least as wide as it is high for this to look
        // right.
        float radius = h / 2f;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mChecked ? mCheckedColor : mUncheckedColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // A 6% ring of track colour shows around the thumb. For example, h 93 gives about 5.6 px.
        float inset = h * 0.06f;
        // The thumb sits at the right end when on and the left end when off, with no animation
        // between them.
        float cx = mChecked ? left + w - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // When disabled, the touch is not consumed and the state does not change.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                // A move wider than the slop sets the state by direction: rightwards turns it on,
                // leftwards turns it off. A shorter move counts as a tap, which toggles the state
                // and is the only path that fires click listeners.
                if (Math.abs(dx) > mTouchSlop) {
                    setChecked(dx > 0);
                } else {
                    setChecked(!mChecked);
                    performClick();
                }
                return true;
            default:
                // Move and cancel are consumed so the rest of the gesture still arrives. A cancel
                // leaves the state unchanged.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page of a ViewPager that follows the scroll. With fades on, the line
 * fades out a moment after the pager stops.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

    /**
     * All values are milliseconds, except FADE_STEP, which is alpha units. After 300 ms of idle,
     * alpha drops by 15 every 30 ms: 255 / 15 = 17 steps, about 510 ms to fully hidden.
     */
    private static final int FADE_DELAY = 300;
    private static final int FADE_STEP = 15;
    private static final int FADE_FRAME = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mPositionOffset;
    private boolean mFades = true;

    private final Runnable mFader = new Runnable() {
        @Override
        public void run() {
            // A fade already queued stops as soon as fades are switched off.
            if (!mFades) {
                return;
            }
            int alpha = Math.max(mPaint.getAlpha() - FADE_STEP, 0);
            mPaint.setAlpha(alpha);
            invalidate();
            // Rescheduling stops at 0. The line stays hidden until the next scroll restores full
            // alpha.
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#409AFF"));
    }

    public void setFades(boolean fades) {
        mFades = fades;
        // Cancelling first keeps two fade loops from running at once.
        removeCallbacks(mFader);
        if (fades) {
            postDelayed(mFader, FADE_DELAY);
        } else {
            // With fades off, the line is shown at full opacity.
            mPaint.setAlpha(0xFF);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // With no pages, nothing is drawn, which also avoids dividing by a zero count.
        if (count == 0) {
            return;
        }
        // Pages share the inner width evenly, and the line follows the scroll fraction. For
        // example, 1080 px, 4 pages, page 1 and offset 0.5 give a page width of 270 and left at
        // 405.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing, so the listener is not added twice. view must
        // not be null.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Requires setViewPager first.
        mViewPager.setCurrentItem(item);
        // Stored directly as well, so the line moves even before the pager reports a scroll.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            // Every scroll frame cancels a pending fade and shows the line at full opacity again.
            removeCallbacks(mFader);
            mPaint.setAlpha(0xFF);
        }
        invalidate();
        // This view is the pager's listener, so events are passed on to the one extra listener set
        // through setOnPageChangeListener.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // A selected page resets the offset, so the line snaps onto that page.
        mPositionOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Fading is scheduled only when the pager comes to rest.
        if (mFades && state == ViewPager.SCROLL_STATE_IDLE) {
            postDelayed(mFader, FADE_DELAY);
        }
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

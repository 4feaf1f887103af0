package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout around a ViewPager: a drag that is mainly horizontal is left to the pager
 * instead of being taken as a pull.
 */
public class BrSmartRefreshLayout extends SmartRefreshLayout {

    private ViewPager mViewPager;
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mPagerDragging;

    public BrSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public BrSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Platform touch slop, so a small wobble does not count as a horizontal drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no pager set, this behaves as a plain SmartRefreshLayout.
        if (mViewPager == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // Each gesture starts undecided.
                mPagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once given to the pager, the rest of the gesture stays with it even if it turns
                // vertical.
                if (mPagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Needs sideways movement past the slop and greater than the vertical. With a slop
                // of 16, dx 30 and dy 20 goes to the pager, but dx 30 and dy 40 does not.
                if (dx > mTouchSlop && dx > dy) {
                    mPagerDragging = true;
                    return false;
                }
                // Undecided moves fall through to super, so a vertical drag can still become a
                // pull.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPagerDragging = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

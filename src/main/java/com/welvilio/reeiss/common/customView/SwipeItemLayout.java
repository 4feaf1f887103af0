package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row that slides left to show menu views. The first child is the row itself (full width);
 * the other children are the menu, laid out to its right. A RecyclerView drives the swipes with
 * OnSwipeItemTouchListener; code can also call open(), trackMotionScroll() and revise().
 */
public class SwipeItemLayout extends ViewGroup {

    private boolean mOpen;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The first child is forced to the full row width, and its height becomes the row
                // height.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu views keep their own width but take the first child's height. If the first
                // child is GONE, that height is 0.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // The width is always the spec size, whatever the mode. resolveSize keeps the height
        // within the parent's limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children go left to right from x 0, ignoring padding and l/t. The menu therefore starts
        // just past the right edge. For example, a 1080 px row with two 200 px menus puts them at
        // 1080–1280 and 1280–1480, and opening scrolls by 400.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Re-applies the open state after every layout, so the scroll position always matches
        // mOpen.
        scrollTo(mOpen ? getMenuWidth() : 0, 0);
    }

    /**
     * Uses measured widths, so the result is only valid after a measure pass; before that it is 0.
     * GONE menu views do not count.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        mOpen = true;
        // Jumps straight to fully open with no animation.
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        mOpen = false;
        scrollTo(0, 0);
    }

    /**
     * Moves the row by deltaX px (positive slides it left, towards open), within the menu width.
     */
    public void trackMotionScroll(int deltaX) {
        int menuWidth = getMenuWidth();
        // Clamped to 0..menuWidth. For example, with a 400 px menu, scrollX 350 and deltaX 100, x
        // becomes 400.
        int x = Math.max(0, Math.min(menuWidth, getScrollX() + deltaX));
        scrollTo(x, 0);
        // With no visible menu, x is 0 and 0 >= 0 would mark the row open, so mOpen is left as it
        // was.
        if (menuWidth > 0) {
            // Integer half: a 401 px menu opens from 200 px.
            mOpen = x >= menuWidth / 2;
        }
    }

    /**
     * Settles a half-moved row: fully open past half the menu width, else closed.
     */
    public void revise() {
        int menuWidth = getMenuWidth();
        if (menuWidth > 0) {
            // Same half rule as trackMotionScroll. When menuWidth is 0, mOpen is kept and the
            // scroll ends at 0 either way.
            mOpen = getScrollX() >= menuWidth / 2;
        }
        scrollTo(mOpen ? menuWidth : 0, 0);
    }

    /**
     * Also takes a visibility for one of the menu views, then lays the row out again.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Acts only for a direct child whose visibility actually differs. Changes to this view
        // itself, and repeated calls, fall through after super.
        if (changedView != this && changedView.getParent() == this && changedView.getVisibility() != visibility) {
            changedView.setVisibility(visibility);
            // Needed because measuring, layout and the menu width all skip GONE children.
            requestLayout();
        }
    }

    /**
     * Depth-first search that returns the view itself if it is one, otherwise the first match
     * among its descendants, or null if there is none.
     */
    private static SwipeItemLayout findSwipeItem(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Swipes the SwipeItemLayout rows of a RecyclerView; one row is open at a time.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private SwipeItemLayout mTouchedItem;
        private SwipeItemLayout mOpenItem;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The down point is the reference for the slop test, and mLastX is the
                    // reference for tracking.
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Null when the touch falls between rows or the row contains no
                    // SwipeItemLayout. Later moves are then ignored.
                    mTouchedItem = child == null ? null : findSwipeItem(child);
                    // A down anywhere but the open row closes that row and takes the whole
                    // gesture. Because mDragging is false, onTouchEvent then does nothing, so the
                    // tap never reaches the row underneath.
                    if (mOpenItem != null && mOpenItem != mTouchedItem) {
                        mOpenItem.close();
                        mOpenItem = null;
                        return true;
                    }
                    // A down on the open row itself, or with no row open, passes through so the
                    // menu buttons receive taps.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchedItem == null) {
                        return false;
                    }
                    float dx = Math.abs(e.getX() - mDownX);
                    float dy = Math.abs(e.getY() - mDownY);
                    // A drag starts only after passing the slop while moving more sideways than up
                    // or down; otherwise the list keeps its vertical scroll. For example, dx 20,
                    // dy 5 and slop 8 start a drag.
                    if (dx > mTouchSlop && dx > dy) {
                        mDragging = true;
                        // Tracking restarts from here so the first move does not jump by the slop
                        // distance.
                        mLastX = e.getX();
                        // Keeps the list's parents from taking the sideways drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!mDragging || mTouchedItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive delta, which slides the row towards
                    // open.
                    mTouchedItem.trackMotionScroll((int) (mLastX - e.getX()));
                    mLastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Both UP and CANCEL settle the row, so it never stays half-open. The settled
                    // row becomes the single tracked open row.
                    mTouchedItem.revise();
                    mOpenItem = mTouchedItem.isOpen() ? mTouchedItem : null;
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Nothing to reset here, because the drag state is rebuilt on every ACTION_DOWN.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

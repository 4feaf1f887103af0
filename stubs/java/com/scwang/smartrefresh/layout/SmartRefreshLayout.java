/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout, which no
 * registry serves; only the members the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts its content children like a FrameLayout. Dragging down while nothing under the finger can
 * scroll further up (or up while nothing can scroll further down) moves the content with the
 * finger; released past TRIGGER_DP it enters Refreshing (or Loading) and calls the listener once.
 * The content stays shifted by HOLD_DP until finishRefresh / finishLoadMore, which return it to
 * its place and the state to None. Without a listener, or when disabled, the drag is not taken.
 * No header/footer views and no XML attributes.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int TRIGGER_DP = 60;
    private static final int HOLD_DP = 40;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final float mTrigger;
    private final float mHold;
    private float mDownX;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mTrigger = TRIGGER_DP * density;
        mHold = HOLD_DP * density;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    /** Starts refreshing as a completed pull-down would; false when idle state or enabling forbid it. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !canRefresh()) {
            return false;
        }
        startRefresh();
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends Refreshing (success or not, the content goes back); ignored in any other state. */
    public RefreshLayout finishRefresh(boolean success) {
        // success is ignored here. The library hands it to its header, which shows a success or
        // failure state.
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            moveContent(0, true);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Ends Loading (success or not, the content goes back); ignored in any other state. */
    public RefreshLayout finishLoadMore(boolean success) {
        // success is ignored here. The library hands it to its footer, which shows a success or
        // failure state.
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
            moveContent(0, true);
        }
        return this;
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void startRefresh() {
        mState = RefreshState.Refreshing;
        moveContent(mHold, true);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mState = RefreshState.Loading;
        moveContent(-mHold, true);
        mLoadMoreListener.onLoadMore(this);
    }

    private void moveContent(float offset, boolean animate) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (animate) {
                child.animate().translationY(offset).setDuration(200).start();
            } else {
                child.animate().cancel();
                child.setTranslationY(offset);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = 0;
                return mState == RefreshState.None && (canRefresh() || canLoadMore());
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0 && !startDragIfPulled(ev)) {
                    return true;
                }
                float dy = (ev.getY() - mDownY) / 2;
                moveContent(mDragging > 0 ? Math.max(0, dy) : Math.min(0, dy), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    boolean passed = Math.abs(mOffset) >= mTrigger && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    int dragging = mDragging;
                    mDragging = 0;
                    if (passed && dragging > 0) {
                        startRefresh();
                    } else if (passed) {
                        startLoadMore();
                    } else {
                        moveContent(0, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        if (mState != RefreshState.None) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canRefresh() && !canScroll(this, -1, mDownX, mDownY)) {
            mDragging = 1;
        } else if (dy < 0 && canLoadMore() && !canScroll(this, 1, mDownX, mDownY)) {
            mDragging = -1;
        }
        if (mDragging != 0) {
            // the drag is measured from here, so the content does not jump by the slop
            mDownY = ev.getY();
        }
        return mDragging != 0;
    }

    /** Whether the view, or a visible descendant under (x, y) in its coordinates, can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Hands each nested pre-scroll and scroll to AppBarLayout.Behavior first, then checks whether a
 * fling should be stopped at the app bar's limit. The pre-scroll check uses the full dy, while the
 * post-scroll check uses only the unconsumed part.
 */
package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 惯性滚动时，AppBarLayout 已完全展开或完全折叠后停止嵌套滚动，避免快速滑动事件被 AppBarLayout 持续拦截。
 */
public class ScrollAppBarLayoutBehavior extends AppBarLayout.Behavior{

    public ScrollAppBarLayoutBehavior() {
        super();
    }

    public ScrollAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout,child,target,dx,dy, consumed,type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopNestedScrollIfNeeded(dyUnconsumed,child,target,type);
    }

    /**
     * dy与 scrollRange 为正，表示上移
     */
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        // Touch-driven scrolls are never stopped here; only TYPE_NON_TOUCH is checked.
        if (type == ViewCompat.TYPE_NON_TOUCH) {// 监听列表惯性滚动
            // 已完全展开时继续向下滚动，停止嵌套滚动
            int curOffset = getTopAndBottomOffset();
            if (dy < 0 && curOffset == 0) {
                ViewCompat.stopNestedScroll(target,ViewCompat.TYPE_NON_TOUCH);
                // Once the fling is stopped, the collapsed check is not needed.
                return;
            }
            // 已完全折叠时继续向上滚动，停止嵌套滚动
            if (dy > 0 && curOffset == -abl.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target,ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}

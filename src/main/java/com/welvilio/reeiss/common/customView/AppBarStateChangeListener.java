package com.welvilio.reeiss.common.customView;

import android.support.design.widget.AppBarLayout;

/**
 * Turns AppBarLayout offsets into expanded / collapsed / in-between states. Each callback gets
 * the absolute offset (0 when expanded, the total scroll range when collapsed).
 */
public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private enum State { EXPANDED, COLLAPSED, INTERMEDIATE }

    public interface OnStateChangedListener {
        void onExpanded(int offset);

        void onCollapsed(int offset);

        /** Left the expanded state. */
        void onInternediateFromExpand(int offset);

        /** Left the collapsed state. */
        void onInternediateFromCollapsed(int offset);

        /** Moved while in between. */
        void onInternediate(int offset);
    }

    /**
     * Starting as INTERMEDIATE makes the first fully expanded or collapsed offset fire its
     * callback.
     */
    private State mCurrentState = State.INTERMEDIATE;
    private OnStateChangedListener mListener;

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports offsets as zero or negative. Callbacks get the absolute value, so
        // -120 becomes 120.
        int offset = Math.abs(verticalOffset);
        State previous = mCurrentState;
        // Tested first, so a bar with a zero scroll range at offset 0 counts as expanded, not
        // collapsed.
        if (offset == 0) {
            mCurrentState = State.EXPANDED;
        } else if (offset >= appBarLayout.getTotalScrollRange()) {
            mCurrentState = State.COLLAPSED;
        } else {
            mCurrentState = State.INTERMEDIATE;
        }
        // State is tracked even without a listener, so one set later sees transitions from the
        // real state.
        if (mListener == null) {
            return;
        }
        // Expanded and collapsed fire once per entry. Every in-between change fires, chosen by the
        // state it left.
        switch (mCurrentState) {
            case EXPANDED:
                if (previous != State.EXPANDED) {
                    mListener.onExpanded(offset);
                }
                break;
            case COLLAPSED:
                if (previous != State.COLLAPSED) {
                    mListener.onCollapsed(offset);
                }
                break;
            default:
                if (previous == State.EXPANDED) {
                    mListener.onInternediateFromExpand(offset);
                } else if (previous == State.COLLAPSED) {
                    mListener.onInternediateFromCollapsed(offset);
                } else {
                    mListener.onInternediate(offset);
                }
                break;
        }
    }
}

package com.welvilio.reeiss.common.customView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider line under each row of a vertical list, built with
 * new LinearDecoration.Builder().color(c).size(px).margin(px).build(); margin indents the line
 * from the left and right edges.
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {

    /**
     * Anti-aliasing only matters for fractional edges; drawRect here is always given whole-pixel
     * bounds.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private final int mMargin;

    private LinearDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mSize = builder.size;
        mMargin = builder.margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves mSize px under every row, the last one included, so the line drawn in onDraw
        // sits in that gap instead of over the next row.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's inner width, inset by margin on both sides. For example, width
        // 1080, no padding and margin 32 give a line from x 32 to x 1048.
        int left = parent.getPaddingLeft() + mMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the child's bottom margin and adds translationY so the line moves
            // with rows that are being animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private int color;
        /**
         * Thickness defaults to 1 px when size() is not called. Colour defaults to 0, which is
         * fully transparent.
         */
        private int size = 1;
        private int margin;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public LinearDecoration build() {
            return new LinearDecoration(this);
        }
    }
}

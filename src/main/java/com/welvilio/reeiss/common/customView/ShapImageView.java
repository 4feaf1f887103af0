package com.welvilio.reeiss.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that can draw its picture as a circle: setShape(1) circle, anything else (-1) the
 * plain rectangle.
 */
public class ShapImageView extends AppCompatImageView {

    /**
     * Any value other than SHAPE_CIRCLE draws the plain rectangle.
     */
    public static final int SHAPE_NORMAL = -1;
    public static final int SHAPE_CIRCLE = 1;

    private int mShape = SHAPE_NORMAL;
    private final Path mClipPath = new Path();

    public ShapImageView(Context context) {
        super(context);
    }

    public ShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShape(int shape) {
        // Setting the same shape again skips the redraw.
        if (mShape != shape) {
            mShape = shape;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShape == SHAPE_CIRCLE) {
            // The radius comes from the shorter side. A 200x100 view gets a 50 px circle centred
            // in the view, and the rest stays empty.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            mClipPath.reset();
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
            // save/restore limit the clip to the image drawing; anything drawn on this canvas
            // afterwards is not clipped.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

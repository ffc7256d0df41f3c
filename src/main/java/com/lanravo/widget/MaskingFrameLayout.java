package com.lanravo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * Covers its area with a mask colour, except for a hole over the highlighted view.
 */
public class MaskingFrameLayout extends FrameLayout {

    private final Paint mPaint = new Paint();
    private final Rect mHole;
    private final int[] mLocation = new int[2];

    /**
     * @param maskColor the (translucent) colour of the mask
     * @param hole      the area left uncovered, in screen coordinates
     */
    public MaskingFrameLayout(Context context, int maskColor, Rect hole) {
        super(context);
        mPaint.setColor(maskColor);
        mHole = new Rect(hole);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getLocationOnScreen(mLocation);
        Rect hole = new Rect(mHole);
        hole.offset(-mLocation[0], -mLocation[1]);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, hole.top, mPaint);
        canvas.drawRect(0, hole.bottom, w, h, mPaint);
        canvas.drawRect(0, hole.top, hole.left, hole.bottom, mPaint);
        canvas.drawRect(hole.right, hole.top, w, hole.bottom, mPaint);
    }
}

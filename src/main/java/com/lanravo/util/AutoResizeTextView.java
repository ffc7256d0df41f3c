/*
 * Fits text to the view by binary-searching a whole-pixel size between a minimum (12sp by default)
 * and the size last set on the view. The search runs again whenever the text, the minimum, the
 * maximum or the view's size changes. Each search first copies the view's paint and its padded
 * content area into fields, and the size tester, built with this view, measures against them.
 */
package com.lanravo.util;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lanravo.widget.FontTextView;

/**
 * A FontTextView that shrinks its text, down to a minimum size, until it fits the view. The size
 * set on the view (in XML or with setTextSize) is the largest one used.
 */
public class AutoResizeTextView extends FontTextView {

    /**
     * Package-private like the fields below, and the tester receives this view. mPaint is a
     * separate copy that is refreshed before every search.
     */
    TextPaint mPaint;
    final RectF mTextRect = new RectF();
    float mSpacingMult = 1.0f;
    float mSpacingAdd = 0.0f;
    int mWidthLimit;

    private final RectF mAvailableSpace = new RectF();
    private final TextSizeTester mSizeTester = new AutoResizeTextSizeTester(this);
    private float mMaxTextSize;
    private float mMinTextSize;
    /**
     * Stays false while the superclass constructor runs, so any overridden callback it triggers
     * skips the search before these fields exist.
     */
    private boolean mInitialized;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new TextPaint(getPaint());
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mInitialized = true;
    }

    /** @param minTextSize the smallest text size in pixels */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        adjustTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Only records the new maximum in pixels; the size actually applied comes from the search.
        mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            adjustTextSize();
        }
    }

    private void adjustTextSize() {
        if (!mInitialized) {
            return;
        }
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        // When the view is not yet measured, or padding leaves no room, the maximum is shown until
        // a real size arrives.
        if (width <= 0 || height <= 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);
            return;
        }
        mWidthLimit = width;
        mAvailableSpace.right = width;
        mAvailableSpace.bottom = height;
        mPaint.set(getPaint());
        // Both bounds are truncated to whole pixels, e.g. 12.6 becomes 12. If the minimum exceeds
        // the maximum the loop never runs and the minimum is used.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, largestFittingSize((int) mMinTextSize, (int) mMaxTextSize));
    }

    /** Binary search for the largest size in [low, high] that fits; low when none does. */
    private int largestFittingSize(int low, int high) {
        int best = low;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if the addition overflows int.
            int mid = (low + high) >>> 1;
            // A negative tester result counts as fitting. With bounds 12..40 and sizes up to 30
            // fitting, the mids are 26, 33, 29, 31, 30, which leaves best at 30.
            if (mSizeTester.testTextSize(mid, mAvailableSpace) < 0) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return best;
    }
}

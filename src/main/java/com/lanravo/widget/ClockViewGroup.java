package com.lanravo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The versus screen's countdown clock: whole seconds, counting down from ten.
 */
public class ClockViewGroup extends FrameLayout {

    private final TextView mNumber;
    private int mValue;

    public ClockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNumber = new FontTextView(context, null);
        mNumber.setGravity(Gravity.CENTER);
        mNumber.setTextSize(40);
        addView(mNumber, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setNumber(10);
    }

    public int getCurrentValue() {
        return mValue;
    }

    /** Shows the next lower second with a short pop of the digits. */
    public void decrement() {
        setNumber(mValue - 1);
        mNumber.setScaleX(1.3f);
        mNumber.setScaleY(1.3f);
        mNumber.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    /** Shows the number at once. */
    public void setNumber(int number) {
        mValue = number;
        mNumber.setText(String.valueOf(number));
    }
}

/*
 * Draws a match record as one row of circles, one per character. The lowercased character picks
 * either a filled colour or an outlined circle, so 'W' and 'w' draw the same dot. setRecord stores
 * the text and invalidates the view. onDraw then recomputes all geometry on each pass from the
 * current size and padding, so a resize needs no extra call.
 */
package com.lanravo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A player's recent record as a row of dots, one per match: w (win) green, l (loss) red, d (draw)
 * grey, any other letter an open circle.
 */
public class ProfileRecordView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mRecord = "";

    public ProfileRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the outlined circles for unknown letters use this stroke width: 2 dp converted to
        // pixels.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** @param record the results, one letter per match, oldest first */
    public void setRecord(String record) {
        // Null is stored as an empty string, so onDraw can call length() without a null check and
        // draws nothing.
        mRecord = record == null ? "" : record;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mRecord.length();
        if (count == 0) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A cell is the smaller of the padded height and an equal share of the padded width, so
        // dots neither overlap nor overflow. For example, with 100 px of width, 30 px of height
        // and 5 letters, the cell is min(30, 20) = 20 px, giving an 8 px radius.
        float cell = Math.min(height, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count);
        float radius = cell * 0.4f;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            switch (Character.toLowerCase(mRecord.charAt(i))) {
                case 'w':
                    mPaint.setColor(Color.rgb(0x2e, 0xa0, 0x43));
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
                case 'l':
                    mPaint.setColor(Color.rgb(0xd0, 0x30, 0x30));
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
                case 'd':
                    mPaint.setColor(Color.GRAY);
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
                default:
                    mPaint.setColor(Color.LTGRAY);
                    mPaint.setStyle(Paint.Style.STROKE);
                    break;
            }
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}

package com.lanravo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.util.FontManager;

/**
 * A TextView in the SDK's font that can fill its text with a vertical colour gradient and draw an
 * outline around it.
 */
public class FontTextView extends TextView {

    private int[] mGradientColors;
    private int mStrokeColor;
    private float mStrokeWidth;
    private boolean mDrawingStroke;

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    /** Sets the view's typeface to the SDK font of its style (bold or regular). */
    static void applyFont(TextView view) {
        Typeface current = view.getTypeface();
        boolean bold = current != null && current.isBold();
        Context context = view.getContext();
        Typeface font = FontManager.instance(context)
                .getFont(context.getString(bold ? R.string.skz_neue_bold : R.string.skz_neue_roman));
        view.setTypeface(font);
    }

    /**
     * @param arrayRes an array of at least two colours, top to bottom; 0 removes the gradient
     */
    public void setGradient(int arrayRes) {
        if (arrayRes == 0) {
            mGradientColors = null;
        } else {
            TypedArray array = getResources().obtainTypedArray(arrayRes);
            mGradientColors = new int[array.length()];
            for (int i = 0; i < mGradientColors.length; i++) {
                mGradientColors[i] = array.getColor(i, 0);
            }
            array.recycle();
        }
        updateShader();
        invalidate();
    }

    /** @param colorRes the outline's colour resource */
    public void setStrokeColor(int colorRes) {
        mStrokeColor = getResources().getColor(colorRes);
        invalidate();
    }

    /** @param width the outline's width in pixels; 0 draws none */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
        invalidate();
    }

    private void updateShader() {
        Shader shader = null;
        if (mGradientColors != null && mGradientColors.length > 1 && getHeight() > 0) {
            shader = new LinearGradient(0, 0, 0, getHeight(), mGradientColors, null, Shader.TileMode.CLAMP);
        }
        getPaint().setShader(shader);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStrokeColor != 0 && mStrokeWidth > 0) {
            Paint paint = getPaint();
            Shader shader = paint.getShader();
            ColorStateList colors = getTextColors();
            mDrawingStroke = true;
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            setTextColor(mStrokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
            setTextColor(colors);
            mDrawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // The colour swaps in onDraw must not schedule another draw.
        if (!mDrawingStroke) {
            super.invalidate();
        }
    }
}

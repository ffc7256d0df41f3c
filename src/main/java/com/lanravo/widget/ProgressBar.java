package com.lanravo.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A view that draws the application icon and drives a repeating progress
 * animation while it is attached to a window.
 */
public class ProgressBar extends FrameLayout {
    /** The current icon. */
    Drawable appIcon;
    /** Whether or not we are attached to a window. */
    boolean isAttached;
    /** Current drawing bounds */
    Rect mRect;
    /** Toggles whether or not the animation is started */
    private boolean mAnimationStarted = false;
    /** The {@link android.animation.ValueAnimator}. */
    protected ValueAnimator mAnimator;
    /** A reference to the global layout listener. */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /** Current progress, from 0 to 99. */
    private int progress;


    /**
     * Every constructor loads the icon, so appIcon is set before the first measure.
     */
    public ProgressBar(Context context) {
        super(context);
        loadDrawables();
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    /**
     * Returns the {@link ViewTreeObserver.OnGlobalLayoutListener} for this
     * class.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getLayoutListener() {
        return new ProgressBarLayoutListener(this);
    }

    /**
     * Returns the measurement for the desired width or height.
     *
     * @param measureSpec The measure specification.
     * @param desired     The desired size.
     */
    public static int getMeasurement(int measureSpec, int desired) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST: // Take the minimum of the two
                result = Math.min(desired, specSize);
                break;
            case MeasureSpec.EXACTLY: // Use the specified size
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED: // Use the desired size
                result = desired;
                break;
            // Not reached for the three standard modes.
            default: // default will be zero for us
                result = 0;
                break;
        }

        return result;
    }

    // ---------- Animation Handling -------------- //

    /**
     * Builds the progress animator.
     */
    private Animator getProgressAnimation() {
        // Only one animator is kept. stopAnimation clears it, so the next start builds a fresh
        // one.
        if (mAnimator != null) {
            return mAnimator;
        }
        // Runs 0 to 100 in 2000 ms with linear timing, about one step every 20 ms, repeating from
        // 0.
        mAnimator = ValueAnimator.ofInt(0, 100);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);

        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ProgressAnimatorListener(this));
        return mAnimator;
    }

    // ---------------- ProgressBar ----------------- //

    final void setProgress(int value) {
        // The final value 100 folds to 0, so one loop gives 0 to 99. A negative value stays
        // negative, because Java's % keeps the sign.
        progress = value % 100;
        invalidate();
    }

    public int getDesiredHeight() {
        return appIcon != null ? appIcon.getIntrinsicHeight() : 0;
    }

    public int getDesiredWidth() {
        return appIcon != null ? appIcon.getIntrinsicWidth() : 0;
    }

    /**
     * Loads the drawables for this view.
     */
    public void loadDrawables() {
        Context context = getContext();
        // FrameLayout skips onDraw by default; without this the icon would never be drawn.
        setWillNotDraw(false);

        // Ensure the icon is set
        PackageManager mgr = context.getPackageManager();
        appIcon = mgr.getApplicationIcon(context.getApplicationInfo());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // The listener is created once and reused until detach clears it.
        if (mGlobalLayoutListener == null) {
            mGlobalLayoutListener = getLayoutListener();
        }
        // Every layout pass restarts the animation, so it only begins after the first layout.
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before isAttached is cleared ends updates while the view is still marked
        // attached.
        stopAnimation();
        if (mGlobalLayoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }

        isAttached = false;

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (appIcon != null) {
            appIcon.draw(canvas);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getMeasurement(widthMeasureSpec, getDesiredWidth());
        int h = getMeasurement(heightMeasureSpec, getDesiredHeight());
        // The icon's bounds match the measured size, so onDraw fills the whole view.
        mRect = new Rect(0, 0, w, h);
        appIcon.setBounds(mRect);
        setMeasuredDimension(w, h);
    }

    /**
     * Start the progress animation
     */
    public void startAnimation() {
        // Guards against starting twice; stopAnimation resets the flag.
        if (!mAnimationStarted) {
            getProgressAnimation().start();
            mAnimationStarted = true;
        }
    }

    /**
     * Stop the progress animation
     */
    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.end();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        // Dropping the animator here lets startAnimation build a new one with a fresh update
        // listener.
        mAnimator = null;
        mAnimationStarted = false;
    }
}

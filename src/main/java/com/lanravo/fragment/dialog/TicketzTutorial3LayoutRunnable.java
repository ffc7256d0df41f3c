package com.lanravo.fragment.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.widget.MaskingFrameLayout;

/**
 * Lays out Ticketz step 3: it masks all but the header and bounces an arrow under next-tier.
 */
final class TicketzTutorial3LayoutRunnable
  implements Runnable
{
  private TicketzTutorial3Dialog dialog;

  TicketzTutorial3LayoutRunnable(TicketzTutorial3Dialog paramTicketzTutorial3Dialog)
  {
    this.dialog = paramTicketzTutorial3Dialog;
  }

  @Override
  public final void run()
  {
    // The fragment may already be detached by the time this posted runnable runs.
    if (this.dialog.getActivity() != null)
    {
      int[] arrayOfInt = new int[2];
      this.dialog.mRootView.getLocationOnScreen(arrayOfInt);
      Rect localRect1 = new Rect();
      View localView1 = this.dialog.getActivity().findViewById(R.id.skz_ticketz_header);
      localView1.getGlobalVisibleRect(localRect1);
      // Trims 3dp off the cut-out's bottom, as in step 1.
      localRect1.bottom -= (int)(3.0F * this.dialog.getResources().getDisplayMetrics().density);
      int i = this.dialog.getResources().getColor(R.color.skz_ticketz_tut_overlay);
      MaskingFrameLayout localMaskingFrameLayout = new MaskingFrameLayout(this.dialog.getActivity(), i, localRect1);
      localMaskingFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      this.dialog.mRootView.addView(localMaskingFrameLayout, 0);
      View localView2 = OverlayDialogFragment.byId(this.dialog.mRootView, R.id.skz_ticketz_tut3_arrow);
      View localView3 = localView1.findViewById(R.id.skz_ticketz_next_tier);
      Rect localRect2 = new Rect();
      int[] arrayOfInt1 = new int[2];
      localView3.getLocationOnScreen(arrayOfInt1);
      // Uses the view's full bounds, relative to the root view, rather than its visible part.
      localRect2.set(arrayOfInt1[0] - arrayOfInt[0], arrayOfInt1[1] - arrayOfInt[1], arrayOfInt1[0] - arrayOfInt[0] + localView3.getWidth(), arrayOfInt1[1] - arrayOfInt[1] + localView3.getHeight());
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localView2.getLayoutParams();
      int j = localRect2.left;
      // Centres the arrow horizontally. Left 200, width 100 and arrow 40 give 230.
      localLayoutParams.leftMargin = (j + (localView3.getWidth() - localView2.getWidth()) / 2);
      localLayoutParams.topMargin = localRect2.bottom;
      localView2.setLayoutParams(localLayoutParams);
      // A negative translation makes the arrow bounce upward, towards the next-tier view.
      final ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(localView2, "translationY", new float[] { 0.0F, -this.dialog.getResources().getDimension(R.dimen.skz_ticketz_tut_arrow_bounce) });
      localObjectAnimator.setInterpolator(new DecelerateInterpolator());
      localObjectAnimator.setRepeatMode(2);
      localObjectAnimator.setRepeatCount(-1);
      localObjectAnimator.setDuration(500L);
      localObjectAnimator.start();
      // Stop the bounce once the arrow leaves the window, and resume it if it returns.
      localView2.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
      {
        @Override
        public void onViewAttachedToWindow(View paramView)
        {
          if (!localObjectAnimator.isStarted())
            localObjectAnimator.start();
        }

        @Override
        public void onViewDetachedFromWindow(View paramView)
        {
          localObjectAnimator.cancel();
        }
      });
    }
  }
}

package com.lanravo.fragment.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.MaskingFrameLayout;

/**
 * Lays out Ticketz step 1: it masks the screen except the header and bounces an arrow beside the
 * balance.
 */
final class TicketzTutorial1LayoutRunnable
  implements Runnable
{
  private TicketzTutorial1Dialog dialog;

  TicketzTutorial1LayoutRunnable(TicketzTutorial1Dialog paramTicketzTutorial1Dialog)
  {
    this.dialog = paramTicketzTutorial1Dialog;
  }

  @Override
  public final void run()
  {
    // The fragment may already be detached by the time this posted runnable runs.
    if (this.dialog.getActivity() != null)
    {
      View localView1 = this.dialog.getActivity().findViewById(R.id.skz_ticketz_header);
      Rect localRect1 = new Rect();
      localView1.getGlobalVisibleRect(localRect1);
      // Pulls the cut-out's bottom up 3dp. For example, density 2.0 gives 6px.
      localRect1.bottom -= (int)(3.0F * this.dialog.getResources().getDisplayMetrics().density);
      int i = this.dialog.getResources().getColor(R.color.skz_ticketz_tut_overlay);
      MaskingFrameLayout localMaskingFrameLayout = new MaskingFrameLayout(this.dialog.getActivity(), i, localRect1);
      localMaskingFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      // Index 0 puts the mask behind the dialog's own children.
      this.dialog.mRootView.addView(localMaskingFrameLayout, 0);
      View localView2 = OverlayDialogFragment.byId(this.dialog.mRootView, R.id.skz_ticketz_tut1_arrow);
      View localView3 = localView1.findViewById(R.id.skz_ticketz_balance);
      int[] arrayOfInt = new int[2];
      this.dialog.mRootView.getLocationOnScreen(arrayOfInt);
      Rect localRect2 = new Rect();
      localView3.getGlobalVisibleRect(localRect2);
      // Turns screen coordinates into root-relative ones. With the root at y=50 and the balance
      // top at 120, the result is 70.
      localRect2.offset(-arrayOfInt[0], -arrayOfInt[1]);
      float f = this.dialog.getResources().getDimension(R.dimen.skz_ticketz_tut_arrow_bounce);
      final ObjectAnimator localObjectAnimator;
      if (ViewUtils.isPortrait(localView3))
      {
        RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)localView2.getLayoutParams();
        // Sets the distance from the root's right edge to the balance's left edge.
        localLayoutParams2.rightMargin = (this.dialog.mRootView.getWidth() - localRect2.left);
        int k = localRect2.top;
        // Centres the arrow on the balance vertically. Top 70, balance 40px and arrow 20px give
        // 80.
        localLayoutParams2.topMargin = (k + (localView3.getHeight() - localView2.getHeight()) / 2);
        localView2.setLayoutParams(localLayoutParams2);
        // The arrow bounces left, towards the balance.
        localObjectAnimator = ObjectAnimator.ofFloat(localView2, "translationX", new float[] { 0.0F, -f });
      }
      else
      {
        RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)localView2.getLayoutParams();
        localLayoutParams1.rightMargin = (this.dialog.mRootView.getWidth() - localRect2.right);
        localLayoutParams1.topMargin = localRect2.bottom;
        localView2.setLayoutParams(localLayoutParams1);
        // In landscape the arrow sits below the balance and bounces down.
        localObjectAnimator = ObjectAnimator.ofFloat(localView2, "translationY", new float[] { 0.0F, f });
      }
      // Bounce the arrow back and forth indefinitely
      localObjectAnimator.setInterpolator(new DecelerateInterpolator());
      // Mode 2 (REVERSE) retraces each leg, -1 (INFINITE) never stops, and each leg lasts 500ms.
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

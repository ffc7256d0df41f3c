/*
 * Lays out the first tutorial step once its views exist: a mask darkens everything except the
 * header, and an arrow is placed beside the balance view and bounced. The arrow's position depends
 * on orientation, and view bounds are converted to the dialog root's coordinates before they are
 * used.
 */
package com.lanravo.fragment.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.MaskingFrameLayout;

final class TicketzTutorial1LayoutRunnable
  implements Runnable
{
  private TicketzTutorial1Dialog dialog;

  TicketzTutorial1LayoutRunnable(TicketzTutorial1Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    // Stops when the dialog is detached, since each lookup below goes through its activity.
    if (this.dialog.getActivity() != null)
    {
      View header = this.dialog.getActivity().findViewById(R.id.skz_ticketz_header);
      Rect cutout = new Rect();
      header.getGlobalVisibleRect(cutout);
      // Lifts the cutout's bottom by 3dp in pixels, which is 6 pixels at density 2.0.
      cutout.bottom -= (int)(3.0F * this.dialog.getResources().getDisplayMetrics().density);
      int overlayColor = this.dialog.getResources().getColor(R.color.skz_ticketz_tut_overlay);
      MaskingFrameLayout mask = new MaskingFrameLayout(this.dialog.getActivity(), overlayColor, cutout);
      mask.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Index 0 puts the mask beneath the dialog's own children, so the arrow draws over it.
      this.dialog.mRootView.addView(mask, 0);
      View arrow = OverlayDialogFragment.byId(this.dialog.mRootView, R.id.skz_ticketz_tut1_arrow);
      View balance = header.findViewById(R.id.skz_ticketz_balance);
      int[] rootLocation = new int[2];
      this.dialog.mRootView.getLocationOnScreen(rootLocation);
      Rect balanceRect = new Rect();
      balance.getGlobalVisibleRect(balanceRect);
      // Subtracting the root's screen position makes the rectangle root-relative: with the root at
      // x 100, a left edge at 300 becomes 200.
      balanceRect.offset(-rootLocation[0], -rootLocation[1]);
      float bounce = this.dialog.getResources().getDimension(R.dimen.skz_ticketz_tut_arrow_bounce);
      ObjectAnimator bounceAnimator;
      if (ViewUtils.isPortrait(balance))
      {
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams)arrow.getLayoutParams();
        // In portrait, root width 1080 minus balance left 800 gives a right margin of 280, so the
        // arrow ends at the balance's left edge.
        arrowParams.rightMargin = (this.dialog.mRootView.getWidth() - balanceRect.left);
        // Centers the arrow on the balance: a top of 40, balance height 60 and arrow height 20
        // give 40 + 20 = 60.
        arrowParams.topMargin = (balanceRect.top + (balance.getHeight() - arrow.getHeight()) / 2);
        arrow.setLayoutParams(arrowParams);
        bounceAnimator = ObjectAnimator.ofFloat(arrow, "translationX", new float[] { 0.0F, -bounce });
      }
      else
      {
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams)arrow.getLayoutParams();
        // In landscape the arrow's right edge lines up with the balance's right edge, the arrow
        // sits just below it, and it bounces downward.
        arrowParams.rightMargin = (this.dialog.mRootView.getWidth() - balanceRect.right);
        arrowParams.topMargin = balanceRect.bottom;
        arrow.setLayoutParams(arrowParams);
        bounceAnimator = ObjectAnimator.ofFloat(arrow, "translationY", new float[] { 0.0F, bounce });
      }
      // Bounce the arrow back and forth indefinitely
      bounceAnimator.setInterpolator(new DecelerateInterpolator());
      // REVERSE retraces each leg, INFINITE never stops, and each leg lasts 500ms.
      bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
      bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
      bounceAnimator.setDuration(500L);
      bounceAnimator.start();
      // Stop the bounce once the arrow leaves the window, and resume it if it returns.
      arrow.addOnAttachStateChangeListener(new TicketzTutorialArrowAttachListener(bounceAnimator));
    }
  }
}

/*
 * Lays out the third tutorial step: a mask darkens everything except the header, and an arrow
 * centered beneath the next-tier view bounces vertically. Unlike the earlier steps, nothing here
 * depends on orientation.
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
import com.lanravo.widget.MaskingFrameLayout;

final class TicketzTutorial3LayoutRunnable
  implements Runnable
{
  private TicketzTutorial3Dialog dialog;

  TicketzTutorial3LayoutRunnable(TicketzTutorial3Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    // Stops once the dialog has no activity.
    if (this.dialog.getActivity() != null)
    {
      int[] rootLocation = new int[2];
      this.dialog.mRootView.getLocationOnScreen(rootLocation);
      Rect cutout = new Rect();
      View header = this.dialog.getActivity().findViewById(R.id.skz_ticketz_header);
      header.getGlobalVisibleRect(cutout);
      // Lifts the cutout's bottom by 3dp in pixels, for example 9 pixels at density 3.0.
      cutout.bottom -= (int)(3.0F * this.dialog.getResources().getDisplayMetrics().density);
      int overlayColor = this.dialog.getResources().getColor(R.color.skz_ticketz_tut_overlay);
      MaskingFrameLayout mask = new MaskingFrameLayout(this.dialog.getActivity(), overlayColor, cutout);
      mask.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Index 0 keeps the mask under the dialog's own children.
      this.dialog.mRootView.addView(mask, 0);
      View arrow = OverlayDialogFragment.byId(this.dialog.mRootView, R.id.skz_ticketz_tut3_arrow);
      View nextTier = header.findViewById(R.id.skz_ticketz_next_tier);
      Rect nextTierRect = new Rect();
      int[] nextTierLocation = new int[2];
      // The view's position and the root's position both come from getLocationOnScreen, so their
      // difference is the view's offset within the root.
      nextTier.getLocationOnScreen(nextTierLocation);
      // Uses the view's full bounds, relative to the root view, rather than its visible part.
      nextTierRect.set(nextTierLocation[0] - rootLocation[0], nextTierLocation[1] - rootLocation[1], nextTierLocation[0] - rootLocation[0] + nextTier.getWidth(), nextTierLocation[1] - rootLocation[1] + nextTier.getHeight());
      RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams)arrow.getLayoutParams();
      // Centers the arrow horizontally: a left of 200, view width 100 and arrow width 40 give 200
      // + 30 = 230.
      arrowParams.leftMargin = (nextTierRect.left + (nextTier.getWidth() - arrow.getWidth()) / 2);
      // The arrow's top sits on the next-tier view's bottom edge, in root coordinates.
      arrowParams.topMargin = nextTierRect.bottom;
      arrow.setLayoutParams(arrowParams);
      // A negative translation moves the arrow upward, toward the view it points at, and then
      // back.
      ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(arrow, "translationY", new float[] { 0.0F, -this.dialog.getResources().getDimension(R.dimen.skz_ticketz_tut_arrow_bounce) });
      bounceAnimator.setInterpolator(new DecelerateInterpolator());
      bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
      bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
      bounceAnimator.setDuration(500L);
      bounceAnimator.start();
      // Stop the bounce once the arrow leaves the window, and resume it if it returns.
      arrow.addOnAttachStateChangeListener(new TicketzTutorialArrowAttachListener(bounceAnimator));
    }
  }
}

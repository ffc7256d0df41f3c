/*
 * Lays out the second tutorial step: a mask darkens the screen outside a cutout, and an arrow
 * placed to the left of the redeem button bounces horizontally. Orientation, read from the dialog
 * root, decides both the cutout and which redeem button is used.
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

final class TicketzTutorial2LayoutRunnable
  implements Runnable
{
  private TicketzTutorial2Dialog dialog;

  TicketzTutorial2LayoutRunnable(TicketzTutorial2Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    if (this.dialog.getActivity() != null)
    {
      int[] rootLocation = new int[2];
      this.dialog.mRootView.getLocationOnScreen(rootLocation);
      boolean portrait = ViewUtils.isPortrait(this.dialog.mRootView);
      Rect cutout = new Rect();
      if (portrait)
      {
        View header = this.dialog.getActivity().findViewById(R.id.skz_ticketz_header);
        header.getGlobalVisibleRect(cutout);
        cutout.top = (cutout.bottom - (int)(3.0F * this.dialog.getResources().getDisplayMetrics().density));
        // The portrait cutout runs from 3dp above the header's bottom to the root's bottom on
        // screen; a root at y 50 with height 1800 ends it at 1850.
        cutout.bottom = (rootLocation[1] + this.dialog.mRootView.getHeight());
      }
      else
      {
        this.dialog.getActivity().findViewById(R.id.skz_ticketz_recyclerview).getGlobalVisibleRect(cutout);
        // Landscape leaves only the right half of the list uncovered: bounds 0 to 1000 become 500
        // to 1000.
        cutout.left = cutout.centerX();
      }
      int overlayColor = this.dialog.getResources().getColor(R.color.skz_ticketz_tut_overlay);
      MaskingFrameLayout mask = new MaskingFrameLayout(this.dialog.getActivity(), overlayColor, cutout);
      mask.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Index 0 keeps the mask under the dialog's own children.
      this.dialog.mRootView.addView(mask, 0);
      View arrow = OverlayDialogFragment.byId(this.dialog.mRootView, R.id.skz_ticketz_tut2_arrow);
      View redeemButton;
      if (portrait)
        redeemButton = this.dialog.getActivity().findViewById(R.id.skz_ticketz_redeem_btn);
      else
        redeemButton = this.dialog.getActivity().findViewById(R.id.skz_ticketz_prize_right).findViewById(R.id.skz_ticketz_redeem_btn);
      // Without a button the arrow keeps its current margins, but the bounce still starts.
      if (redeemButton != null)
      {
        Rect buttonRect = new Rect();
        redeemButton.getGlobalVisibleRect(buttonRect);
        buttonRect.offset(-rootLocation[0], -rootLocation[1]);
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams)arrow.getLayoutParams();
        // Same placement as step one: the right margin ends the arrow at the button's left edge,
        // and the top margin centers it vertically.
        arrowParams.rightMargin = (this.dialog.mRootView.getWidth() - buttonRect.left);
        arrowParams.topMargin = (buttonRect.top + (redeemButton.getHeight() - arrow.getHeight()) / 2);
        arrow.setLayoutParams(arrowParams);
      }
      // Both orientations bounce along x, from 0 to minus the bounce dimension.
      ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(arrow, "translationX", new float[] { 0.0F, -this.dialog.getResources().getDimension(R.dimen.skz_ticketz_tut_arrow_bounce) });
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

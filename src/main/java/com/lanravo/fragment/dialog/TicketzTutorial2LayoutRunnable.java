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
 * Lays out Ticketz step 2: it masks all but the redeem area and bounces an arrow at the redeem
 * button.
 */
final class TicketzTutorial2LayoutRunnable
  implements Runnable
{
  private TicketzTutorial2Dialog dialog;

  TicketzTutorial2LayoutRunnable(TicketzTutorial2Dialog paramTicketzTutorial2Dialog)
  {
    this.dialog = paramTicketzTutorial2Dialog;
  }

  @Override
  public final void run()
  {
    // The fragment may already be detached by the time this posted runnable runs.
    if (this.dialog.getActivity() != null)
    {
      int[] arrayOfInt = new int[2];
      this.dialog.mRootView.getLocationOnScreen(arrayOfInt);
      boolean bool = ViewUtils.isPortrait(this.dialog.mRootView);
      Rect localRect1 = new Rect();
      if (bool)
      {
        View localView1 = this.dialog.getActivity().findViewById(R.id.skz_ticketz_header);
        localView1.getGlobalVisibleRect(localRect1);
        // The cut-out starts 3dp above the header's bottom and runs to the root's bottom on
        // screen.
        localRect1.top = (localRect1.bottom - (int)(3.0F * this.dialog.getResources().getDisplayMetrics().density));
        localRect1.bottom = (arrayOfInt[1] + this.dialog.mRootView.getHeight());
      }
      else
      {
        this.dialog.getActivity().findViewById(R.id.skz_ticketz_recyclerview).getGlobalVisibleRect(localRect1);
        // In landscape only the right half of the list is left unmasked.
        localRect1.left = localRect1.centerX();
      }
      int i = this.dialog.getResources().getColor(R.color.skz_ticketz_tut_overlay);
      MaskingFrameLayout localMaskingFrameLayout = new MaskingFrameLayout(this.dialog.getActivity(), i, localRect1);
      localMaskingFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      this.dialog.mRootView.addView(localMaskingFrameLayout, 0);
      View localView2 = OverlayDialogFragment.byId(this.dialog.mRootView, R.id.skz_ticketz_tut2_arrow);
      Object localObject;
      // In landscape the button is searched inside the right-hand prize only.
      if (bool)
        localObject = this.dialog.getActivity().findViewById(R.id.skz_ticketz_redeem_btn);
      else
        localObject = this.dialog.getActivity().findViewById(R.id.skz_ticketz_prize_right).findViewById(R.id.skz_ticketz_redeem_btn);
      // If the button is missing, the arrow keeps its layout position but still animates.
      if (localObject != null)
      {
        Rect localRect2 = new Rect();
        ((View)localObject).getGlobalVisibleRect(localRect2);
        // Converts to root-relative coordinates so the margins match the root.
        localRect2.offset(-arrayOfInt[0], -arrayOfInt[1]);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localView2.getLayoutParams();
        localLayoutParams.rightMargin = (this.dialog.mRootView.getWidth() - localRect2.left);
        int k = localRect2.top;
        // Centres the arrow vertically on the button, as in step 1.
        localLayoutParams.topMargin = (k + (((View)localObject).getHeight() - localView2.getHeight()) / 2);
        localView2.setLayoutParams(localLayoutParams);
      }
      // Bounces left in both orientations, 500ms per leg, reversing forever.
      final ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(localView2, "translationX", new float[] { 0.0F, -this.dialog.getResources().getDimension(R.dimen.skz_ticketz_tut_arrow_bounce) });
      localObjectAnimator.setInterpolator(new DecelerateInterpolator());
      localObjectAnimator.setRepeatMode(2);
      localObjectAnimator.setRepeatCount(-1);
      localObjectAnimator.setDuration(500L);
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
      localObjectAnimator.start();
    }
  }
}

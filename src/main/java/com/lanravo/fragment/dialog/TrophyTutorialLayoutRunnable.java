package com.lanravo.fragment.dialog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;
import com.lanravo.widget.MaskingFrameLayout;

/**
 * Lays out the trophy tutorial around the first row of the trophy list.
 */
final class TrophyTutorialLayoutRunnable
  implements Runnable
{
  private TrophyTutorialDialog dialog;

  TrophyTutorialLayoutRunnable(TrophyTutorialDialog paramTrophyTutorialDialog)
  {
    this.dialog = paramTrophyTutorialDialog;
  }

  @Override
  public final void run()
  {
    if (this.dialog.getActivity() != null)
    {
      // Caches the main view on the dialog for later use.
      this.dialog.mainView = ((ViewGroup)this.dialog.rootView.findViewById(R.id.skz_trophy_tutorial_main_view));
      RecyclerView localRecyclerView = (RecyclerView)this.dialog.getActivity().findViewById(R.id.skz_trophy_recyclerview);
      // Needs at least one laid-out row in the list.
      View localView1 = localRecyclerView.getChildAt(0);
      Rect localRect1 = new Rect();
      int[] arrayOfInt = new int[2];
      Rect localRect2 = new Rect();
      localView1.getGlobalVisibleRect(localRect2);
      int i = this.dialog.getResources().getColor(R.color.skz_trophy_tutorial_overlay);
      View localView2 = OverlayDialogFragment.byId(this.dialog.rootView, R.id.skz_trophy_tutorial_button);
      RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)localView2.getLayoutParams();
      this.dialog.mainView.getLocationOnScreen(arrayOfInt);
      Rect localRect3 = new Rect();
      localRect3.offset(-arrayOfInt[0], -arrayOfInt[1]);
      float f1 = this.dialog.getResources().getDimension(R.dimen.skz_trophy_tut_top_padding);
      MaskingFrameLayout localMaskingFrameLayout;
      if (ViewUtils.isPortrait(this.dialog.rootView))
      {
        ((ImageView)localView1.findViewById(R.id.skz_trophy_gift_image)).getGlobalVisibleRect(localRect1);
        // Portrait: the button's margins come from the gift image, raised by the top padding and
        // widened on the right by the same amount.
        localLayoutParams1.setMargins(localRect1.left, Math.round(localRect1.top - f1), Math.round(f1 + localRect1.right), localRect1.bottom);
        localView2.setLayoutParams(localLayoutParams1);
        // In portrait the cut-out is only the gift image.
        localMaskingFrameLayout = new MaskingFrameLayout(this.dialog.getActivity(), i, localRect1);
        localMaskingFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Content starts one top padding above the first row's bottom.
        this.dialog.mainView.setPadding(0, Math.round(localRect2.bottom - f1), 0, 0);
      }
      else
      {
        View localView3 = localView1.findViewById(R.id.skz_trophy_item_left);
        View localView4 = localView1.findViewById(R.id.skz_trophy_item_root);
        Rect localRect4 = new Rect();
        localView4.getGlobalVisibleRect(localRect4);
        ((ImageView)localView3.findViewById(R.id.skz_trophy_gift_image)).getGlobalVisibleRect(localRect1);
        localLayoutParams1.setMargins(localRect4.left, Math.round(localRect4.top - f1), localRect4.right, Math.round(f1 + localRect4.bottom));
        localView2.setLayoutParams(localLayoutParams1);
        // In landscape the cut-out is the whole row.
        localMaskingFrameLayout = new MaskingFrameLayout(this.dialog.getActivity(), i, localRect4);
        localMaskingFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Uses half the padding here. A row top of 300 with a padding of 40 gives 280.
        this.dialog.mainView.setPadding(0, Math.round(localRect2.top - f1 / 2.0F), 0, 0);
        FontTextView localFontTextView = (FontTextView)this.dialog.rootView.findViewById(R.id.skz_trophy_tutorial_congr);
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localFontTextView.getLayoutParams();
        // Puts the congratulations text halfway down to the row. A row top of 300 gives 150.
        localLayoutParams.topMargin = (localRect2.top / 2);
        localFontTextView.setLayoutParams(localLayoutParams);
      }
      // Index 0 keeps the mask behind the tutorial content.
      this.dialog.mainView.addView(localMaskingFrameLayout, 0);
    }
  }
}

/*
 * Builds the trophy tutorial overlay from the first row of the host activity's trophy list. In
 * portrait it highlights that row's gift image; in landscape it highlights the whole item and also
 * moves the congratulations text. In both cases the tutorial button's margins frame the
 * highlighted area, a mask cuts out the same rectangle, and the main view's top padding places its
 * content relative to the row.
 */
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

final class TrophyTutorialLayoutRunnable
  implements Runnable
{
  private TrophyTutorialDialog dialog;

  TrophyTutorialLayoutRunnable(TrophyTutorialDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    // Returns early once the dialog is detached.
    if (this.dialog.getActivity() != null)
    {
      this.dialog.mainView = ((ViewGroup)this.dialog.rootView.findViewById(R.id.skz_trophy_tutorial_main_view));
      RecyclerView trophyList = (RecyclerView)this.dialog.getActivity().findViewById(R.id.skz_trophy_recyclerview);
      // Child 0 is the first row currently laid out, so the list must already hold at least one
      // attached row.
      View firstRow = trophyList.getChildAt(0);
      Rect giftRect = new Rect();
      int[] mainViewLocation = new int[2];
      Rect firstRowRect = new Rect();
      firstRow.getGlobalVisibleRect(firstRowRect);
      int overlayColor = this.dialog.getResources().getColor(R.color.skz_trophy_tutorial_overlay);
      View tutorialButton = OverlayDialogFragment.byId(this.dialog.rootView, R.id.skz_trophy_tutorial_button);
      RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams)tutorialButton.getLayoutParams();
      this.dialog.mainView.getLocationOnScreen(mainViewLocation);
      Rect offsetRect = new Rect();
      offsetRect.offset(-mainViewLocation[0], -mainViewLocation[1]);
      float topPadding = this.dialog.getResources().getDimension(R.dimen.skz_trophy_tut_top_padding);
      MaskingFrameLayout mask;
      if (ViewUtils.isPortrait(this.dialog.rootView))
      {
        ((ImageView)firstRow.findViewById(R.id.skz_trophy_gift_image)).getGlobalVisibleRect(giftRect);
        // The margins frame the gift image, widened by the padding: a gift top of 400, right of
        // 300 and padding of 24 give a top margin of 376 and a right margin of 324.
        buttonParams.setMargins(giftRect.left, Math.round(giftRect.top - topPadding), Math.round(topPadding + giftRect.right), giftRect.bottom);
        tutorialButton.setLayoutParams(buttonParams);
        mask = new MaskingFrameLayout(this.dialog.getActivity(), overlayColor, giftRect);
        mask.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Content starts one padding above the row's bottom; a bottom of 600 with padding 24 gives
        // 576.
        this.dialog.mainView.setPadding(0, Math.round(firstRowRect.bottom - topPadding), 0, 0);
      }
      else
      {
        View itemLeft = firstRow.findViewById(R.id.skz_trophy_item_left);
        View itemRoot = firstRow.findViewById(R.id.skz_trophy_item_root);
        Rect itemRootRect = new Rect();
        itemRoot.getGlobalVisibleRect(itemRootRect);
        ((ImageView)itemLeft.findViewById(R.id.skz_trophy_gift_image)).getGlobalVisibleRect(giftRect);
        // The landscape margins use the item root: the top margin is its top minus the padding,
        // and the bottom margin is its bottom plus the padding.
        buttonParams.setMargins(itemRootRect.left, Math.round(itemRootRect.top - topPadding), itemRootRect.right, Math.round(topPadding + itemRootRect.bottom));
        tutorialButton.setLayoutParams(buttonParams);
        mask = new MaskingFrameLayout(this.dialog.getActivity(), overlayColor, itemRootRect);
        mask.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Uses half the padding, measured from the row's top: a row top of 300 with padding 24
        // gives 288.
        this.dialog.mainView.setPadding(0, Math.round(firstRowRect.top - topPadding / 2.0F), 0, 0);
        FontTextView congratsText = (FontTextView)this.dialog.rootView.findViewById(R.id.skz_trophy_tutorial_congr);
        LinearLayout.LayoutParams congratsParams = (LinearLayout.LayoutParams)congratsText.getLayoutParams();
        // Places the congratulations text halfway down to the first row; a row top of 300 gives a
        // margin of 150.
        congratsParams.topMargin = (firstRowRect.top / 2);
        congratsText.setLayoutParams(congratsParams);
      }
      // Index 0 puts the mask behind the main view's other children.
      this.dialog.mainView.addView(mask, 0);
    }
  }
}

package com.lanravo.fragment.dialog;

import android.view.View;

/**
 * Closes the trophy tutorial without notifying the listener.
 */
final class TrophyTutorialDismissListener
  implements View.OnClickListener
{
  private TrophyTutorialDialog dialog;

  TrophyTutorialDismissListener(TrophyTutorialDialog paramTrophyTutorialDialog)
  {
    this.dialog = paramTrophyTutorialDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}

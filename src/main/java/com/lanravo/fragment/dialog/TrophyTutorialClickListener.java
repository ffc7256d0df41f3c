package com.lanravo.fragment.dialog;

import android.view.View;

/**
 * Tutorial button. It notifies the listener if one is set, then closes.
 */
final class TrophyTutorialClickListener
  implements View.OnClickListener
{
  private TrophyTutorialDialog dialog;

  TrophyTutorialClickListener(TrophyTutorialDialog paramTrophyTutorialDialog)
  {
    this.dialog = paramTrophyTutorialDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog.listener != null)
      this.dialog.listener.onTrophyTutorialClicked();
    this.dialog.dismiss();
  }
}

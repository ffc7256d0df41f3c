/*
 * Click handler for the trophy tutorial that notifies the dialog's listener, if one is present,
 * and then dismisses the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TrophyTutorialClickListener
  implements View.OnClickListener
{
  private TrophyTutorialDialog dialog;

  TrophyTutorialClickListener(TrophyTutorialDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.dialog.listener != null)
      this.dialog.listener.onTrophyTutorialClicked();
    this.dialog.dismiss();
  }
}

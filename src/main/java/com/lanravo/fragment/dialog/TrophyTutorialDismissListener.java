/*
 * Click handler that closes the trophy tutorial dialog without notifying its listener.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TrophyTutorialDismissListener
  implements View.OnClickListener
{
  private TrophyTutorialDialog dialog;

  TrophyTutorialDismissListener(TrophyTutorialDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}

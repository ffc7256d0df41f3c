/*
 * Click handler for the trophy-claimed dialog: it reports the claimed trophy to the dialog's
 * listener when one is set, then dismisses the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TrophyClaimedClickListener
  implements View.OnClickListener
{
  private TrophyClaimedDialog dialog;

  TrophyClaimedClickListener(TrophyClaimedDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.dialog.listener != null)
      this.dialog.listener.onTrophyClaimClicked(this.dialog.trophy);
    this.dialog.dismiss();
  }
}

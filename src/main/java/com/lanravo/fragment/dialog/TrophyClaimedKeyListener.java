/*
 * Key handler for the trophy-claimed dialog that makes Back act like the claim button: it notifies
 * the listener if one is set, then dismisses the dialog.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TrophyClaimedKeyListener
  implements DialogInterface.OnKeyListener
{
  private TrophyClaimedDialog dialog;

  TrophyClaimedKeyListener(TrophyClaimedDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
  {
    // Back key claims the trophy; all keys are consumed
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (this.dialog.listener != null)
        this.dialog.listener.onTrophyClaimClicked(this.dialog.trophy);
      this.dialog.dismiss();
    }
    // Because every key is consumed, the dialog's default handling of Back never runs.
    return true;
  }
}

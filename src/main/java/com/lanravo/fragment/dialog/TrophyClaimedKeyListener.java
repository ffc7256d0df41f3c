package com.lanravo.fragment.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Treats Back on the claimed dialog as a claim, so it cannot be closed without notifying.
 */
final class TrophyClaimedKeyListener
  implements DialogInterface.OnKeyListener
{
  private TrophyClaimedDialog dialog;

  TrophyClaimedKeyListener(TrophyClaimedDialog paramTrophyClaimedDialog)
  {
    this.dialog = paramTrophyClaimedDialog;
  }

  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Back key claims the trophy; all keys are consumed
    if (paramInt == 4)
    {
      // The listener is optional, and the dialog dismisses either way.
      if (this.dialog.listener != null)
        this.dialog.listener.onTrophyClaimClicked(this.dialog.trophy);
      this.dialog.dismiss();
    }
    return true;
  }
}

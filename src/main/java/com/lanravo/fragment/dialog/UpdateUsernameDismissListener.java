package com.lanravo.fragment.dialog;

import android.view.View;

/**
 * Closes the username dialog without submitting.
 */
final class UpdateUsernameDismissListener
  implements View.OnClickListener
{
  private UpdateUsernameDialog dialog;

  UpdateUsernameDismissListener(UpdateUsernameDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}

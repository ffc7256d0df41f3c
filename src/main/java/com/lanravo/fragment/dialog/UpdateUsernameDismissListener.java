package com.lanravo.fragment.dialog;

import android.view.View;

/**
 * Closes the username dialog without submitting.
 */
final class UpdateUsernameDismissListener
  implements View.OnClickListener
{
  private UpdateUsernameDialog dialog;

  UpdateUsernameDismissListener(UpdateUsernameDialog paramUpdateUsernameDialog)
  {
    this.dialog = paramUpdateUsernameDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}

package com.lanravo.fragment.dialog;

import android.view.View;

/**
 * Closes the password dialog without submitting.
 */
final class UpdatePasswordDismissListener
  implements View.OnClickListener
{
  private UpdatePasswordDialog dialog;

  UpdatePasswordDismissListener(UpdatePasswordDialog paramUpdatePasswordDialog)
  {
    this.dialog = paramUpdatePasswordDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}

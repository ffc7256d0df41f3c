/*
 * Click handler that closes the password update dialog without submitting anything.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class UpdatePasswordDismissListener
  implements View.OnClickListener
{
  private UpdatePasswordDialog dialog;

  UpdatePasswordDismissListener(UpdatePasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}

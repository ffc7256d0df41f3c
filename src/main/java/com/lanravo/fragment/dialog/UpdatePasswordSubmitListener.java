/*
 * Submits a password change: it validates the new password, then sends the old and new passwords
 * in a user patch for the stored user, showing a progress modal first.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanravo.api.UserApi;
import com.lanravo.util.PasswordValidation;

final class UpdatePasswordSubmitListener
  implements View.OnClickListener
{
  private UpdatePasswordDialog dialog;
  private FragmentManager fragmentManager;

  UpdatePasswordSubmitListener(UpdatePasswordDialog dialog)
  {
    this.dialog = dialog;
    // The fragment manager is captured at construction, so the dialog must already have one when
    // this listener is created.
    this.fragmentManager = dialog.getFragmentManager();
  }

  @Override
  public final void onClick(View v)
  {
    // Invalid input shows the validation message and returns before any modal or request.
    if (!PasswordValidation.isValid(this.dialog.mUpdatedPassword.getText().toString()))
    {
      GeneralAlertDialog.newInstance(this.dialog.getString(PasswordValidation.getErrorMessageResourceId()), false, true).show(this.fragmentManager);
      return;
    }
    UserApi.UserPatch patch = new UserApi.UserPatch();
    patch.password = this.dialog.mUpdatedPassword.getText().toString();
    patch.old_password = this.dialog.mCurrentPassword.getText().toString();
    ProgressModalDialog.show(this.fragmentManager);
    this.dialog.mUserApi.updateUser(this.dialog.mPrefs.getUser().getId(), patch, this.dialog.getUpdateUserCallback());
  }
}

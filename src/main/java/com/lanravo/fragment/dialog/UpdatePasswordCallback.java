/*
 * Handles the server reply to a password update. Both outcomes close the progress modal; success
 * also closes the password dialog and shows a confirmation alert, while failure only logs the
 * error message.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class UpdatePasswordCallback
  extends LanravoCallback
{
  private UpdatePasswordDialog dialog;
  private FragmentManager fragmentManager;

  UpdatePasswordCallback(UpdatePasswordDialog dialog, android.support.v4.app.FragmentActivity activity, FragmentManager fragmentManager)
  {
    super(activity);
    this.dialog = dialog;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void failure(LanravoError error)
  {
    ProgressModalDialog.dismiss(this.fragmentManager);
    Timber.e(error.getMessage());
  }

  @Override
  public final void success(Object data)
  {
    ProgressModalDialog.dismiss(this.fragmentManager);
    // The password dialog is closed only here and not on failure.
    this.dialog.dismiss();
    GeneralAlertDialog.newInstance(R.string.skz_updated_password, false, true, false).show(this.fragmentManager);
  }
}

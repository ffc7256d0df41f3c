package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

/**
 * Result of the password change. Either way it closes the progress modal first.
 */
final class UpdatePasswordCallback
  extends LanravoCallback
{
  private UpdatePasswordDialog dialog;
  private FragmentManager fragmentManager;

  UpdatePasswordCallback(UpdatePasswordDialog paramUpdatePasswordDialog, android.support.v4.app.FragmentActivity paramActivity, FragmentManager paramFragmentManager)
  {
    super(paramActivity);
    this.dialog = paramUpdatePasswordDialog;
    this.fragmentManager = paramFragmentManager;
  }

  @Override
  public final void failure(LanravoError paramLanravoError)
  {
    // The password dialog stays open so the user can retry. The error is only logged.
    ProgressModalDialog.dismiss(this.fragmentManager);
    Timber.e(paramLanravoError.getMessage());
  }

  @Override
  public final void success(Object paramObject)
  {
    ProgressModalDialog.dismiss(this.fragmentManager);
    // Closes the progress modal and the form before showing the confirmation.
    this.dialog.dismiss();
    GeneralAlertDialog.newInstance(R.string.skz_updated_password, false, true, false).show(this.fragmentManager);
  }
}

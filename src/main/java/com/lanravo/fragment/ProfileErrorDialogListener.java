/*
 * Answers the profile error alert. The positive button retries loading the profile through the
 * fragment. The negative button returns to the home screen and closes the dialog.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class ProfileErrorDialogListener
  implements GeneralAlertDialog.NoticeDialogListener
{
  private ProfileFragment fragment;
  private Activity activity;
  
  ProfileErrorDialogListener(ProfileFragment fragment, Activity activity)
  {
    this.fragment = fragment;
    this.activity = activity;
  }
  
  /**
   * The stored activity must be a HomeActivity, or the cast throws.
   */
  @Override
  public final void onDialogNegativeClick(DialogFragment dialog)
  {
    ((HomeActivity)this.activity).navigateHome();
    dialog.dismiss();
  }
  
  @Override
  public final void onDialogPositiveClick(DialogFragment dialog)
  {
    // The dialog is not dismissed on this path.
    this.fragment.getUserProfileInfo();
  }
}

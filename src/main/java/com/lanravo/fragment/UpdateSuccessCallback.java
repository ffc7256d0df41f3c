/*
 * Finishes an update made from ProfileInfoFragment. On success it hides the progress modal, shows
 * an update-successful alert and pops the back stack. On failure it only hides the modal.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

import retrofit.LanravoError;

final class UpdateSuccessCallback
  extends LanravoCallback
{
  private ProfileInfoFragment fragment;
  private FragmentManager fragmentManager;
  
  UpdateSuccessCallback(ProfileInfoFragment fragment, FragmentActivity activity, FragmentManager fragmentManager)
  {
    super(activity);
    this.fragment = fragment;
    this.fragmentManager = fragmentManager;
  }
  
  @Override
  public final void failure(LanravoError error)
  {
    this.fragment.hideProgressModal();
  }
  
  @Override
  public final void success(Object result)
  {
    // The result object is ignored, so any success leads to the same alert and pop.
    this.fragment.hideProgressModal();
    GeneralAlertDialog.newInstance(R.string.skz_update_successful, false, true, false).show(this.fragmentManager);
    // popBackStack is asynchronous, so the screen leaves only after this call returns.
    this.fragmentManager.popBackStack();
  }
}

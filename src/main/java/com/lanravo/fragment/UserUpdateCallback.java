/*
 * Handles a user update reply. On success it stores the returned user in the fragment's prefs and
 * goes on to updatePersonalInfo, keeping the progress modal up. On failure it hides the modal and
 * stops.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.User;

import retrofit.LanravoError;

final class UserUpdateCallback
  extends LanravoCallback<User>
{
  private ProfileInfoFragment fragment;
  
  UserUpdateCallback(ProfileInfoFragment fragment, FragmentActivity activity)
  {
    super(activity);
    this.fragment = fragment;
  }
  
  @Override
  public final void failure(LanravoError error)
  {
    this.fragment.hideProgressModal();
  }
  
  @Override
  public final void success(User user)
  {
    this.fragment.prefs.updateUser(user);
    this.fragment.updatePersonalInfo();
  }
}

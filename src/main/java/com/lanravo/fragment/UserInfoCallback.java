/*
 * Receives the user record for ProfileFragment and stores it on the fragment and in
 * LanravoUserPreferences. If the profile request has already finished, it also hides the progress
 * modal and calls initProfile.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserInfoCallback
  implements Callback<User>
{
  private ProfileFragment fragment;
  private FragmentActivity activity;
  
  UserInfoCallback(ProfileFragment fragment, FragmentActivity activity)
  {
    this.fragment = fragment;
    this.activity = activity;
  }
  
  @Override
  public final void failure(RetrofitError error)
  {
    // On failure, mRequestingUser stays set and mUser is unchanged.
    this.fragment.hideProgressModal();
    Toast.makeText(this.activity, "Failed to fetch user info!", Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public final void success(User user, Response response)
  {
    // Cleared so that a later ProfileCallback success sees this request as done.
    this.fragment.mRequestingUser = false;
    this.fragment.mUser = user;
    LanravoUserPreferences.instance(this.activity).updateUser(this.fragment.mUser);
    if (!this.fragment.mRequestingProfile)
    {
      this.fragment.hideProgressModal();
      this.fragment.initProfile();
    }
  }
}

/*
 * Receives the viewed profile. Together with UserInfoCallback it forms a pair of requests, and
 * whichever of the two succeeds last hides the progress modal and calls initProfile.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanravo.model.UserProfile;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ProfileCallback
  implements Callback<UserProfile>
{
  private ProfileFragment fragment;
  private FragmentActivity activity;
  
  ProfileCallback(ProfileFragment fragment, FragmentActivity activity)
  {
    this.fragment = fragment;
    this.activity = activity;
  }
  
  @Override
  public final void failure(RetrofitError error)
  {
    // On failure the callback only hides the modal and shows a toast; mProfile and
    // mRequestingProfile keep their values.
    this.fragment.hideProgressModal();
    Toast.makeText(this.activity, "Failed to fetch profile!", Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public final void success(UserProfile profile, Response response)
  {
    this.fragment.mRequestingProfile = false;
    this.fragment.mProfile = profile;
    // While the user request is still running, UserInfoCallback finishes the setup when it
    // arrives.
    if (!this.fragment.mRequestingUser)
    {
      this.fragment.hideProgressModal();
      this.fragment.initProfile();
    }
  }
}

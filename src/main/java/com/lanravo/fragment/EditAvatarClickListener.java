/*
 * Sends the user from the profile to a PickAvatarFragment, built with the edit-profile layout and
 * app background, through the hosting activity's navigateTo.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.activity.LanravoActivity;

/**
 * Opens the avatar picker for editing, only inside a LanravoActivity.
 */
final class EditAvatarClickListener
  implements View.OnClickListener
{
  private ProfileFragment fragment;
  
  EditAvatarClickListener(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((this.fragment.getActivity() instanceof LanravoActivity))
    {
      PickAvatarFragment pickAvatarFragment = PickAvatarFragment.newInstance(R.layout.fragment_edit_profile, R.drawable.bg_app, false);
      // Targeting the profile fragment with request code 0 lets the picker reach it through
      // getTargetFragment.
      pickAvatarFragment.setTargetFragment(this.fragment, 0);
      ((LanravoActivity)this.fragment.getActivity()).navigateTo(pickAvatarFragment);
    }
  }
}

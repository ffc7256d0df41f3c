/*
 * Pushes a fresh ShoutoutsFragment through the hosting activity's navigateTo on each tap.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.activity.LanravoActivity;

/**
 * Opens the shoutouts screen, only inside a LanravoActivity.
 */
final class ShoutoutsClickListener
  implements View.OnClickListener
{
  private ProfileFragment fragment;
  
  ShoutoutsClickListener(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((this.fragment.getActivity() instanceof LanravoActivity))
    {
      // No target fragment is set, so the shoutouts screen has no link back to the profile
      // fragment.
      ShoutoutsFragment shoutoutsFragment = ShoutoutsFragment.newInstance();
      ((LanravoActivity)this.fragment.getActivity()).navigateTo(shoutoutsFragment);
    }
  }
}

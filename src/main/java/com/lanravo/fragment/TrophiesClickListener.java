/*
 * Opens trophies for the profile being shown. When the profile belongs to the fragment's mUser it
 * opens TrophyHomeFragment; for any other user it opens GeneralTrophiesFragment. Each is given the
 * user id under ".userID" and pushed on the back stack with the same slide animations.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.View;

import com.lanravo.R;

final class TrophiesClickListener
  implements View.OnClickListener
{
  private ProfileFragment fragment;
  
  TrophiesClickListener(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    // A null mUserId means the fragment shows mUser; mUser is dereferenced on both paths, so it
    // must be set.
    String str;
    if (this.fragment.mUserId != null) {
      str = this.fragment.mUserId;
    } else {
      str = this.fragment.mUser.getId();
    }
    // own profile opens the trophy home, another user's profile opens their trophies
    if ((this.fragment.mUserId == null) || (this.fragment.mUserId.equals(this.fragment.mUser.getId())))
    {
      // For example, mUserId "7" with mUser id "7" lands here with "7", while mUserId "9" goes to
      // the general screen with "9".
      TrophyHomeFragment trophyHomeFragment = new TrophyHomeFragment();
      trophyHomeFragment.setArguments(new Bundle());
      trophyHomeFragment.getArguments().putString(".userID", str);
      this.fragment.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.none, R.anim.none, R.anim.slide_out_right).replace(R.id.contents_container, trophyHomeFragment, "trophies").addToBackStack(null).commit();
      return;
    }
    GeneralTrophiesFragment generalTrophiesFragment = new GeneralTrophiesFragment();
    generalTrophiesFragment.setArguments(new Bundle());
    generalTrophiesFragment.getArguments().putString(".userID", str);
    this.fragment.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.none, R.anim.none, R.anim.slide_out_right).replace(R.id.contents_container, generalTrophiesFragment, "trophies").addToBackStack(null).commit();
  }
}

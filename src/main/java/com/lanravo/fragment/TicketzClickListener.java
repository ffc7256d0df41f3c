/*
 * Replaces the main content with a new TicketzHomeFragment tagged "ticketz" and adds the change to
 * the back stack, so Back returns to the profile.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;

final class TicketzClickListener
  implements View.OnClickListener
{
  private ProfileFragment fragment;
  
  TicketzClickListener(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    TicketzHomeFragment ticketzHomeFragment = new TicketzHomeFragment();
    // The animations are: enter slides in from the right, exit has none, pop enter has none, and
    // pop exit slides out to the right.
    this.fragment.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.none, R.anim.none, R.anim.slide_out_right).replace(R.id.contents_container, ticketzHomeFragment, "ticketz").addToBackStack(null).commit();
  }
}

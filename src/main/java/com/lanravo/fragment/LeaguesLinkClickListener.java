/*
 * Calls ProfileFragment.jumpToLeagues on any tap, the same as LeaguesClickListener and
 * LeaguesTextClickListener.
 */
package com.lanravo.fragment;

import android.view.View;

final class LeaguesLinkClickListener
  implements View.OnClickListener
{
  private ProfileFragment fragment;
  
  LeaguesLinkClickListener(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.jumpToLeagues();
  }
}

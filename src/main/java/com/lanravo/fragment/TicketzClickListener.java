package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;

/**
 * Opens the ticket screen in the contents container.
 */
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
    this.fragment.getFragmentManager().a().b(R.id.contents_container, ticketzHomeFragment, "ticketz").a(R.anim.slide_in_right, R.anim.none, R.anim.none, R.anim.slide_out_right).a((String) null).a();
  }
}

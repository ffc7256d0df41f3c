/*
 * Forwards any tap on its view to the profile fragment's contactLanravo method and ignores which
 * view was tapped.
 */
package com.lanravo.fragment;

import android.view.View;

final class ContactClickListener
  implements View.OnClickListener
{
  private ProfileFragment fragment;
  
  ContactClickListener(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.contactLanravo();
  }
}

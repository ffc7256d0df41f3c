/*
 * Saves the profile info form, showing the progress modal before any request starts.
 */
package com.lanravo.fragment;

import android.view.View;

final class SaveClickListener
  implements View.OnClickListener
{
  private ProfileInfoFragment fragment;
  
  SaveClickListener(ProfileInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.showProgressModal();
    // a changed e-mail is saved first, the personal info follows
    if (!this.fragment.email.getText().toString().equals(this.fragment.user.getEmail()))
    {
      // The text is compared exactly, so a change in letter case counts as a new e-mail, and a
      // user with no stored e-mail always takes this path.
      this.fragment.updateEmail();
      return;
    }
    this.fragment.updatePersonalInfo();
  }
}

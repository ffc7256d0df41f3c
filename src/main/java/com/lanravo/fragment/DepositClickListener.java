/*
 * Handles the deposit button on the purchase confirmation screen. A user with a stored e-mail is
 * popped back one step on the back stack. A user without one is first asked for an address in a
 * dialog.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.activity.HomeActivity;

final class DepositClickListener
  implements View.OnClickListener
{
  private PurchaseEntriesConfirmFragment fragment;
  
  DepositClickListener(PurchaseEntriesConfirmFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.fragment.mPref.getUser().getEmail() != null)
    {
      // Outside a HomeActivity, a user who has an e-mail gets no response from this tap. An empty
      // e-mail string still counts as present.
      if ((this.fragment.getActivity() instanceof HomeActivity)) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
      }
    }
    else
    {
      // ask for an e-mail address before going on
      CaptureEmailFragment captureEmailFragment = CaptureEmailFragment.newInstance(CaptureEmailFragment.UserType.DEPOSITOR);
      // The confirm fragment becomes the target, with request code 0, so the e-mail dialog can
      // reach it through getTargetFragment.
      captureEmailFragment.setTargetFragment(this.fragment, 0);
      this.fragment.showDialog(captureEmailFragment);
    }
  }
}

/*
 * Handles a click in the account settings dialog: it registers or unregisters push according to
 * the dialog's pushTokenState, saves that state to preferences and closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.push.PushRegistrationService;

final class AccountSettingsPushToggleListener
  implements View.OnClickListener
{
  private AccountSettingsDialog dialog;

  AccountSettingsPushToggleListener(AccountSettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.dialog.pushTokenState)
      PushRegistrationService.register(this.dialog.getActivity().getApplicationContext());
    else
      PushRegistrationService.unregister(this.dialog.getActivity().getApplicationContext());
    // The state is saved after the register or unregister call, so preferences match the choice
    // just applied.
    this.dialog.preferences.savePushTokenState(this.dialog.pushTokenState);
    this.dialog.dismiss();
  }
}

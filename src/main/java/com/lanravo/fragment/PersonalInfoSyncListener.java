/*
 * Dialog button handler that asks the withdrawal personal-info fragment to sync the user's info;
 * the id of the clicked button is not used.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;

final class PersonalInfoSyncListener implements DialogInterface.OnClickListener {
    private WithdrawalPersonalInfoFragment fragment;

    PersonalInfoSyncListener(WithdrawalPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.fragment.syncUserInfo();
    }
}

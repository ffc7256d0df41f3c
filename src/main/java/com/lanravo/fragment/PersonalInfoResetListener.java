/*
 * Dialog button handler that refills the withdrawal personal-info form through setFragmentValues;
 * the button id it receives is ignored.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;

final class PersonalInfoResetListener implements DialogInterface.OnClickListener {
    private WithdrawalPersonalInfoFragment fragment;

    PersonalInfoResetListener(WithdrawalPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.fragment.setFragmentValues();
    }
}

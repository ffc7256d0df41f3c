/*
 * Forwards a click on the confirm button to the withdrawal personal-info fragment's
 * confirmPersonalInfo, passing that fragment's own fragment manager.
 */
package com.lanravo.fragment;

import android.view.View;

final class ConfirmPersonalInfoClickListener implements View.OnClickListener {
    private WithdrawalPersonalInfoFragment fragment;

    ConfirmPersonalInfoClickListener(WithdrawalPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.confirmPersonalInfo(this.fragment.getFragmentManager());
    }
}

/*
 * Back button on the cash-out screen: it hides the keyboard for the amount field, then hands
 * control to the activity's normal back handling.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.util.ViewUtils;

final class CashOutBackClickListener implements View.OnClickListener {
    private WithdrawalCashOutFragment fragment;

    CashOutBackClickListener(WithdrawalCashOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.hideKeyboard(this.fragment.mAmountInput);
        this.fragment.getActivity().onBackPressed();
    }
}

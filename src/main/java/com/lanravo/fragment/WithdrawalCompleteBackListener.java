/*
 * Back button on the withdrawal-complete screen: it hides the amount field's keyboard and pops the
 * whole back stack, because a null name with POP_BACK_STACK_INCLUSIVE removes every entry.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanravo.util.ViewUtils;

final class WithdrawalCompleteBackListener implements View.OnClickListener {
    private WithdrawalCompleteFragment fragment;

    WithdrawalCompleteBackListener(WithdrawalCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.hideKeyboard(this.fragment.amountInput);
        this.fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}

/*
 * Click handler that forwards a tap on its view to the cancel-withdrawal fragment's handleBack
 * method.
 */
package com.lanravo.fragment;

import android.view.View;

final class CancelWithdrawalBackListener implements View.OnClickListener {
    private CancelWithdrawalFragment fragment;

    CancelWithdrawalBackListener(CancelWithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBack();
    }
}

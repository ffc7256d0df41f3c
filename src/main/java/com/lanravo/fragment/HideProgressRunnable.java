/*
 * Runnable that asks the cash-out fragment to hide its progress modal when run; it holds no state
 * of its own.
 */
package com.lanravo.fragment;

final class HideProgressRunnable implements Runnable {
    private WithdrawalCashOutFragment fragment;

    HideProgressRunnable(WithdrawalCashOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.hideProgressModal();
    }
}

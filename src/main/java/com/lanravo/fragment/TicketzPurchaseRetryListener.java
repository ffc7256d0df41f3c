/*
 * Retry hook registered after a failed purchase: a positive click on the GeneralAlertDialog calls
 * makeTicketzPurchase on the same details fragment again, and a negative click does nothing.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class TicketzPurchaseRetryListener implements GeneralAlertDialog.NoticeDialogListener{
    private TicketzPurchaseCallback purchaseCallback;

    TicketzPurchaseRetryListener(TicketzPurchaseCallback callback) {
        purchaseCallback = callback;
    }


    @Override
    public final void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        purchaseCallback.detailsFragment.makeTicketzPurchase();
    }

    @Override
    public final void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {}
}

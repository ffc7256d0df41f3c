/*
 * Confirmation hook for a GeneralAlertDialog: a positive click starts the ticketz purchase on the
 * details fragment, and a negative click does nothing.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class TicketzDetailsPurchaseListener implements GeneralAlertDialog.NoticeDialogListener {
    private TicketzDetailsFragment detailsFragment;

    TicketzDetailsPurchaseListener(TicketzDetailsFragment fragment) {
        detailsFragment = fragment;
    }

    @Override
    public final void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        detailsFragment.makeTicketzPurchase();
    }

    @Override
    public final void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {}
}

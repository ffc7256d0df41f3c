/*
 * Closes the purchase entries dialog by dismissing its underlying Dialog through getDialog rather
 * than the fragment.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class PurchaseEntriesDismissClickListener implements View.OnClickListener {
    private PurchaseEntriesDialog dialog;

    PurchaseEntriesDismissClickListener(PurchaseEntriesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}

/*
 * Closes the promo claimed dialog when its dismiss view is clicked.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class PromoClaimedDismissClickListener implements View.OnClickListener {
    private PromoClaimedDialog dialog;

    PromoClaimedDismissClickListener(PromoClaimedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}

/*
 * Click listener that starts the ticket purchase by calling makeTicketzPurchase on the given
 * details fragment.
 */
package com.lanravo.fragment;

import android.view.View;

final class MakePurchaseClickListener implements View.OnClickListener {

    private TicketzDetailsFragment fragment;

    MakePurchaseClickListener(TicketzDetailsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        fragment.makeTicketzPurchase();
    }
}

/*
 * Shows the deposit fragment's cardZipMenu while the watched view has focus, and removes it from
 * the layout (GONE) as soon as focus leaves.
 */
package com.lanravo.fragment;

import android.view.View;

final class ZipMenuFocusListener implements View.OnFocusChangeListener {

    private DepositFragment fragment;

    ZipMenuFocusListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.cardZipMenu.setVisibility(View.VISIBLE);
        } else {
            fragment.cardZipMenu.setVisibility(View.GONE);
        }
    }
}

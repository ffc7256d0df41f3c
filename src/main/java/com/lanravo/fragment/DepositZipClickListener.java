/*
 * When the zip field is tapped, switches the deposit fragment's card zip input, if it exists, to
 * text input with word capitalization.
 */
package com.lanravo.fragment;

import android.text.InputType;
import android.view.View;

final class DepositZipClickListener implements View.OnClickListener {

    private DepositFragment fragment;

    DepositZipClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cardZipInput != null) {
            fragment.cardZipInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
    }
}

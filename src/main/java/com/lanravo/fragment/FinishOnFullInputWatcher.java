/*
 * Text watcher that calls the deposit fragment's finishInput whenever a change leaves the field
 * exactly 10 characters long. This includes deleting from 11 characters down to 10.
 */
package com.lanravo.fragment;

import com.lanravo.util.ViewUtils.TextChangedListener;

final class FinishOnFullInputWatcher extends TextChangedListener {

    private DepositFragment fragment;

    FinishOnFullInputWatcher(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 10) {
            fragment.finishInput();
        }
    }
}

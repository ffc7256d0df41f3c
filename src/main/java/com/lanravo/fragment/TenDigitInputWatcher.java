/*
 * Calls the fragment's finishInput as soon as the watched text is exactly ten characters long; any
 * other length does nothing.
 */
package com.lanravo.fragment;

import com.lanravo.util.ViewUtils;

final class TenDigitInputWatcher extends ViewUtils.TextChangedListener {

    private PurchaseEntriesFragment fragment;

    TenDigitInputWatcher(PurchaseEntriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (sequence.length() == 10) {
            fragment.finishInput();
        }
    }
}

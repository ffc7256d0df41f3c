/*
 * Moves focus to the next field once the watched text is exactly three characters long; any other
 * length does nothing.
 */
package com.lanravo.fragment;

import android.widget.EditText;

import com.lanravo.util.ViewUtils;

final class CvvLengthWatcher extends ViewUtils.TextChangedListener {

    private EditText nextInput;

    CvvLengthWatcher(PurchaseEntriesFragment fragment, EditText nextInput) {
        this.nextInput = nextInput;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (sequence.length() == 3) {
            nextInput.requestFocus();
        }
    }
}

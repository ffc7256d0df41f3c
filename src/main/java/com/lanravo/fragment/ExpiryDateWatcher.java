/*
 * Formats an expiry field as two characters and a slash, then moves focus on once it is complete.
 */
package com.lanravo.fragment;

import android.widget.EditText;

import com.lanravo.util.ViewUtils;

final class ExpiryDateWatcher extends ViewUtils.TextChangedListener {

    private EditText nextInput;
    private EditText input;

    ExpiryDateWatcher(PurchaseEntriesFragment fragment, EditText nextInput, EditText input) {

        this.nextInput = nextInput;
        this.input = input;
    }
    
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String expiryDate = sequence.toString().replace("/", "");
        // With slashes removed, four characters move focus to the next field; two characters, such
        // as typing 12, are rewritten as 12/ with the cursor at index 3.
        if (expiryDate.length() == 4) {
            nextInput.requestFocus();
        } else if (expiryDate.length() == 2) {
            // The watcher is removed around setText so the rewrite does not trigger itself again.
            input.removeTextChangedListener(this);
            input.setText(expiryDate + "/");
            input.setSelection(3); //Jump past the slash
            input.addTextChangedListener(this);
        }
    }
}

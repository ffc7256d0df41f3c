package com.lanravo.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Helper class to validate input.
 */
public abstract class DepositFragment$TextValidator implements TextWatcher {

    final DepositFragment fragment;
    private final TextView textView;

    public DepositFragment$TextValidator(DepositFragment depositFragment, TextView textView) {
        this.fragment = depositFragment;
        this.textView = textView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { /* */ }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { /* */ }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads from the watched view rather than the Editable argument.
        final String text = textView.getText().toString();
        validate(textView, text);
    }

    public abstract void validate(TextView view, String text);
}

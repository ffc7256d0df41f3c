/*
 * Watches the card CVV field of the deposit fragment. When the text reaches exactly three
 * characters, the fragment's zero check decides what happens next. A non-zero value moves focus to
 * the next input, while a zero value shows a warning alert and clears the field.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.util.ViewUtils.TextChangedListener;

final class CardCvvTextWatcher extends TextChangedListener {

    private EditText cvvInput;
    private EditText nextInput;
    private DepositFragment fragment;
    private FragmentManager fragmentManager;

    CardCvvTextWatcher(DepositFragment fragment, EditText cvvInput, EditText nextInput, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.cvvInput = cvvInput;
        this.nextInput = nextInput;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs only at length 3; for example, typing a fourth character triggers nothing
        // here.
        if (s.length() == 3) {
            boolean inputIsZero = fragment.checkForZeroInput(cvvInput.getText().toString());
            if (!inputIsZero) {
                nextInput.requestFocus();
            } else {
                GeneralAlertDialog.newInstance(R.string.skz_add_card_cvv_input_warning, false, true)
                        .show(fragmentManager);
                // Clearing the field fires this watcher again with length 0, which the length
                // check ignores.
                cvvInput.setText("");
            }
        }
    }
}

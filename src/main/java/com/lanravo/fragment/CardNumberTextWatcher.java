package com.lanravo.fragment;

import android.widget.EditText;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils.TextChangedListener;

/**
 * Facilitates formatting logic for the credit card number input. Detects the card brand, validates the number and
 * places spaces in the correct locations
 * 
 * 
 */
final class CardNumberTextWatcher extends TextChangedListener {

    /**
     * The fragment associated with the {@link android.text.TextWatcher}. Allows access to and manipulation of the inner
     * fields of the fragment.
     */
    private DepositFragment fragment;

    /**
     * Credit Card Input {@link EditText}. Contains the field for the user's credit card number.
     */
    private EditText text;

    /**
     * Constructor - provides the {@link android.text.TextWatcher} access to the {@link DepositFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment The {@link DepositFragment} the {@link android.text.TextWatcher} is updating
     * @param view {@link EditText} associated with this logic
     */
    CardNumberTextWatcher(DepositFragment fragment, EditText view) {
        super();
        this.fragment = fragment;
        text = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        int cursorPosition = text.getSelectionEnd();
        Timber.d("original length: %d, selection end: %d", length, cursorPosition);

        // remove all spaces and display credit card details
        String string = s.toString().replace(" ", "");

        boolean valid = false;

        // detect card brand
        if (string == null || (string.length() == 4 && fragment.mCreditCardNumber != null)) {
            // skip brand detection
        } else {
            ImageView logo = fragment.byId(fragment.mCreditInputGroup, R.id.skz_credit_card_logo);
            // Visa
            if (string.startsWith("4")) {
                logo.setImageResource(R.drawable.ic_visa_logo_card);
                valid = true;
            } else if (string.startsWith("5") && string.length() > 1) {
                // Mastercard
                int digit2 = Integer.parseInt(string.substring(1, 2));
                if (digit2 > 0 && digit2 < 6) {
                    logo.setImageResource(R.drawable.ic_mastercard_logo_card);
                    valid = true;
                } else {
                    // Invalid
                    logo.setImageDrawable(null);
                }
            } else {
                logo.setImageDrawable(null);
            }
        }

        if (valid && string.length() >= 16) {
            // validate the card number via the Luhn algorithm (if at least 16 digits)
            int sum = 0;
            int j = 0;
            // loop through digits starting from the right (end)
            for (int i = string.length() - 1; i >= 0; i--) {
                if (Character.isDigit(string.charAt(i))) {
                    int digit = Integer.parseInt(string.substring(i, i + 1));

                    // every second digit from the right
                    if (j != 0) {
                        digit = digit << 1; // multiply digit by 2

                        // if digit became 2-digit
                        if (digit > 9) {
                            digit -= 9; // same as adding its two digits
                        }
                    }

                    sum += digit;

                    // flip for next loop
                    j = (j == 0) ? 1 : 0;
                }
            }

            // if the checksum is valid
            if (sum % 10 == 0) {
                // show additional credit card inputs
                fragment.showAdditionalCreditCardInputs();
                return;
            }
        }

        int strippedLength = string.length();
        // need at least four positions to add the separator
        if (strippedLength > 3) {
            StringBuilder buff = new StringBuilder();
            for (int i = 0; i < strippedLength; i++) {
                if (i > 0 && i % 4 == 0) {
                    buff.append(" ");
                }
                buff.append(string.substring(i, i + 1));
            }

            text.removeTextChangedListener(this);
            text.setText(buff);
            if (cursorPosition == length) {
                text.setSelection(buff.length());
            } else {
                if (cursorPosition % 5 == 0) {
                    cursorPosition++;
                }
                text.setSelection(cursorPosition);
            }
            fragment.fixCursorPosition(text, " ");
            text.addTextChangedListener(this);
        }
    }
}

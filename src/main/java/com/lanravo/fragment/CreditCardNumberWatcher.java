/*
 * Reformats a credit card number field on each change: it strips spaces, picks a brand logo from
 * the leading digits and regroups the digits in fours. When the brand is recognized and at least
 * 16 digits are present, a Luhn check runs, and a passing number makes the fragment show its
 * further card inputs instead of regrouping. The watcher detaches itself while it rewrites the
 * text, so its own setText does not re-enter onTextChanged.
 */
package com.lanravo.fragment;

import android.widget.EditText;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

final class CreditCardNumberWatcher extends ViewUtils.TextChangedListener {

    private PurchaseEntriesFragment fragment;
    private EditText input;

    CreditCardNumberWatcher(PurchaseEntriesFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        boolean shouldInjectSpaces = false;
        int originalLength = sequence.length();
        // The cursor position is read before any rewrite so it can be restored after the spaces
        // move.
        int selectionEnd = input.getSelectionEnd();
        Timber.d("original length: %d, selection end: %d", originalLength, selectionEnd);

        String cardNumber = sequence.toString().replace(" ", "");
        if (cardNumber == null) {
            shouldInjectSpaces = false;
        } else if (cardNumber.length() == 4 && fragment.creditCardNumber != null) {
            shouldInjectSpaces = false;
        } else {

            ImageView creditCardLogo = fragment.byId(fragment.creditInputGroup, R.id.skz_credit_card_logo);
            // A leading 4 picks the Visa logo, and a leading 51 to 55 picks Mastercard; any other
            // prefix, or a lone 5, clears the logo and turns the Luhn path off.
            if (cardNumber.startsWith("4")) {
                creditCardLogo.setImageResource(R.drawable.ic_visa_logo_card);
                shouldInjectSpaces = true;
            } else if (cardNumber.startsWith("5") && cardNumber.length() > 1) {
                int secondDigit = Integer.parseInt(cardNumber.substring(1, 2));

                if ((secondDigit > 0) && (secondDigit < 6)) {
                    creditCardLogo.setImageResource(R.drawable.ic_mastercard_logo_card);
                    shouldInjectSpaces = true;
                } else {
                    creditCardLogo.setImageDrawable(null);
                    shouldInjectSpaces = false;
                }
            } else {
                creditCardLogo.setImageDrawable(null);
                shouldInjectSpaces = false;
            }
        }

        boolean hasEnoughDigits = cardNumber.length() >= 16;
        if (shouldInjectSpaces && hasEnoughDigits) {

            //Run the luhn algorithm on the card number.
            boolean isNumberValid = false;
            int sum = 0;
            boolean alternate = false;
            // Luhn check: walking from the rightmost digit, every second digit is doubled, and a
            // result above 9 becomes n % 10 + 1, its digit sum, since a doubled digit is at most
            // 18. For example, with 4111111111111111 the doubled 4 gives 8, seven doubled 1s give
            // 14 and eight plain 1s give 8, so the sum is 30, which passes.
            for (int i = cardNumber.length() - 1; i >= 0; i--) {
                if (Character.isDigit(cardNumber.charAt(i))) {
                    int n = Integer.parseInt(cardNumber.substring(i, i + 1));
                    if (alternate) {
                        n *= 2;
                        if (n > 9) {
                            n = (n % 10) + 1;
                        }
                    }
                    sum += n;
                    alternate = !alternate;
                }
            }

            isNumberValid = sum % 10 == 0;
            if (isNumberValid) {
                fragment.showAdditionalCreditCardInputs();
                return;
            }
        }

        int length = cardNumber.length();
        // Three digits or fewer are left untouched; from four on, a space goes before every fourth
        // digit, so 123456 becomes 1234 56 and 1234 stays as is.
        if (length > 3) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if ((i > 0) && (i % 4) == 0) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(cardNumber.substring(i, i + 1));
            }

            input.removeTextChangedListener(this);
            input.setText(stringBuilder);

            // A cursor that was at the end stays at the end of the new text; otherwise a cursor
            // index that is a positive multiple of 5 moves one place right, so 5 becomes 6.
            if (selectionEnd == originalLength) {
                input.setSelection(stringBuilder.length());
            } else {
                if (selectionEnd > 0 && selectionEnd % 5 == 0) {
                    selectionEnd++;
                }
                input.setSelection(selectionEnd);
            }

            // fixCursorPosition runs with the space separator before the watcher is added back.
            fragment.fixCursorPosition(input, " ");
            input.addTextChangedListener(this);
        }
    }
}

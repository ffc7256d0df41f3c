package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * The Month {@link EditText} must contain a number between 1 and 12 (inclusive). Once two digits have been entered,
 * a valid month moves the focus to the next input, and an invalid one clears the field and shows a warning.
 * 
 * 
 */
final class MonthValidator extends DepositFragment.TextValidator {

    /**
     * The {@link EditText} to focus on next if validation is successful
     */
    private EditText nextInput;
    
    /**
     * The Month {@link EditText}
     */
    private EditText monthInput;
    
    /**
     * A reference to the current {@link FragmentManager}
     */
    private FragmentManager fragmentManager;

    /**
     * Constructor - provides the validator access to the {@link DepositFragment} inputs so that modifications can be
     * made to its Views
     * 
     * @param fragment
     *            The {@link DepositFragment} the validator is updating
     * @param parent
     *            The {@link TextView} whose correctness this {@link MonthValidator} asserts
     */
    MonthValidator(DepositFragment fragment, TextView parent, EditText nextInput, EditText monthInput, FragmentManager fragmentManager) {
        super(fragment, parent);
        this.nextInput = nextInput;
        this.monthInput = monthInput;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void validate(TextView s, String string) {
        if (string.length() > 0) {
            // More than two digits is no month, and a long run would not parse as an int.
            if (string.length() > 2) {
                monthInput.setText("");
                GeneralAlertDialog.newInstance(R.string.skz_add_card_month_input_warning, false, true).show(
                        fragmentManager);
                return;
            }
            int month = Integer.parseInt(string);
            // auto continue when two digits form a month from 1 to 12
            if (string.length() > 1 && month > 0 && month < 13) {
                nextInput.requestFocus();
            } else if (string.length() > 1 && (month > 12 || month == 0)) {
                // clear the input and display a warning dialog
                monthInput.setText("");
                GeneralAlertDialog.newInstance(R.string.skz_add_card_month_input_warning, false, true).show(
                        fragmentManager);
            }
        }
    }
}

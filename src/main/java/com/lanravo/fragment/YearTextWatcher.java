package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.util.ViewUtils.TextChangedListener;

import java.util.Calendar;

/**
 * The Year {@link EditText} has specific requirements to be met, fails will result in different responses
 * 
 *
 */
final class YearTextWatcher extends TextChangedListener {

    /**
     * The fragment associated with the {@link android.text.TextWatcher}. Allows access to and manipulation of the inner
     * fields of the fragment.
     */
    private DepositFragment fragment;
    
    /**
     * The Year {@link EditText}
     */
    private EditText yearInput;
    
    /**
     * The CVV {@link EditText}
     */
    private EditText cvvInput;
    
    /**
     * A reference to the current {@link FragmentManager}
     */
    private FragmentManager fragmentManager;

    /**
     * Constructor - provides the {@link android.text.TextWatcher} access to the {@link DepositFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment The {@link DepositFragment} the {@link android.text.TextWatcher} is updating
     * @param yearInput {@link EditText} for Year
     * @param cvvInput {@link EditText} for CVV
     * @param fragmentManager {@link FragmentManager}
     */
    YearTextWatcher(DepositFragment fragment, EditText yearInput, EditText cvvInput, FragmentManager fragmentManager) {
        super();
        this.fragment = fragment;
        this.yearInput = yearInput;
        this.cvvInput = cvvInput;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            if (s.length() > 2) {
                yearInput.setText("");
                GeneralAlertDialog.newInstance(R.string.skz_add_card_year_input_warning, false, true).show(fragment.getFragmentManager());
                return;
            }

            int expiryYear = Integer.parseInt(s.toString());
            int currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
            if (Integer.parseInt(s.toString()) == 0) {
                yearInput.setText("");
            }

            if (s.length() == 2) {
                // move on to the CVV field if the year is not in the past
                if (expiryYear >= currentYear) {
                    cvvInput.requestFocus();
                } else {
                    yearInput.setText("");
                    GeneralAlertDialog.newInstance(R.string.skz_add_card_year_input_warning, false,
                            true).show(fragmentManager);
                }
            }
        }
    }
}

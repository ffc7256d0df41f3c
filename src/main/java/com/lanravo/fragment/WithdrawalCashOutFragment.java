/*
 * Withdrawal amount entry screen. It shows the cash balance and the withdrawable amount, which is
 * the floor of cash minus bonus. DecimalInputTextWatcher filters the typed amount, keeps
 * mWithdrawalAmount in step with it, clamps it to the available funds and enables the next button
 * only for a nonzero amount. continueWithdrawal, reached through the next button's listener,
 * reformats the field and passes its text on to the personal-info screen.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.util.regex.Pattern;

/**
 * Prompt user enter withdrawal amount
 */
public class WithdrawalCashOutFragment extends BaseHomeFragment {

    Button mNextButton;
    EditText mAmountInput;
    /**
     * Whole-unit amount. It is truncated from the field text and updated by the watcher on every
     * valid edit.
     */
    Integer mWithdrawalAmount;
    private User mUser;
    /**
     * Already floored when it is computed, so a clamped amount holds a whole number.
     */
    double mAvailableFunds;
    DecimalInputTextWatcher textWatcher;

    @Override
    public String getTitle() {
        return getString(R.string.skz_withdrawal_funds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = LanravoUserPreferences.instance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.showProgressModal();
        final View root = inflater.inflate(R.layout.skz_fragment_withdrawal_cash_out,
                container, false);

        TextView balance = byId(root, R.id.skz_withdrawal_account_balance);
        balance.setText(getString(R.string.skz_withdrawal_format, mUser.getCashBalance()));

        TextView availableWithdrawal = byId(root, R.id.skz_withdrawal_available_withdrawal);

        // Example: a cash balance of 120.75 and a bonus balance of 20.50 give 100.25, which floors
        // to 100.
        mAvailableFunds = Math.floor(mUser.getCashBalance() - mUser.getBonusBalance());

        mWithdrawalAmount = 0;
        availableWithdrawal.setText(getString(R.string.skz_withdrawal_format, mAvailableFunds));

        mAmountInput = byId(root, R.id.skz_withdrawal_withdrawal_amount);

        // The initial zero is written before the watcher is added, so this setText runs none of
        // the validation or button logic.
        mAmountInput.setText(getString(R.string.skz_withdrawal_format2, (float) mWithdrawalAmount));

        textWatcher = new DecimalInputTextWatcher(this, mAmountInput, 2);

        mAmountInput.addTextChangedListener(textWatcher);

        mAmountInput.setOnEditorActionListener(new AmountDoneActionListener(this));

        byIdWithClick(root, R.id.skz_withdrawal_cancel, new CashOutBackClickListener(this));
        mNextButton = byIdWithClick(root, R.id.skz_withdrawal_next, mNextListener);
        // The next button starts disabled and dimmed. Only the watcher enables it, after the user
        // types a nonzero amount.
        mNextButton.setClickable(false);
        mNextButton.setAlpha(0.5f);
        // The progress modal shown at the start is paired with a task posted 500 ms later on this
        // thread's looper.
        new Handler().postDelayed(new HideProgressRunnable(this), 500);
        return root;
    }

    /**
     * Created when the fragment is constructed, so mNextButton is given the same listener instance
     * each time the view is built.
     */
    private View.OnClickListener mNextListener = new WithdrawClickListener(this);

    final void continueWithdrawal() {
        Timber.d("Withdrawal Amount: $%.2f", (float) mWithdrawalAmount);
        // Calling setText here runs the watcher again. The string passed on is the field text
        // after this reformat, not the integer.
        mAmountInput.setText(getString(R.string.skz_withdrawal_format, (float) mWithdrawalAmount));
        navigateTo(WithdrawalPersonalInfoFragment.newInstance(mAmountInput.getText()
                .toString()));
    }

    /**
     * Input mask for the amount field. beforeTextChanged saves the text and cursor before each
     * edit. afterTextChanged either rolls back an edit that breaks the decimal pattern, or applies
     * the amount rules. mRestoringPreviousValueFlag stops the rollback's own setText from being
     * checked or saved.
     */
    public static class DecimalInputTextWatcher implements TextWatcher {

        final WithdrawalCashOutFragment fragment;
        /** Holds previous digits values is case of bank user entered invalid imput */
        private String mPreviousValue;

        /* Stores changed in input cursor position changed after user changed entered value */
        private int mCursorPosition;

        /* Valid input length after dot */
        private int mDigitsAfterDot;

        /* Link to input we apply our mask to. */
        private EditText mEditText;

        /* Flag indicating that change was made by watcher itself */
        private boolean mRestoringPreviousValueFlag;

        public DecimalInputTextWatcher(WithdrawalCashOutFragment fragment, EditText editText,
                                       int digitsAfterZero) {
            this.fragment = fragment;
            mDigitsAfterDot = digitsAfterZero;
            mEditText = editText;
            mPreviousValue = "";
            mRestoringPreviousValueFlag = false;
        }

        /**
         * Check user input for validity. Our pattern allows any number of digits before decimal
         * point, and only allows <code>mDigitsAfterDot</code> characters after decimal point.
         *
         * @param string input
         * @return true iff entered string matches the pattern
         */
        private boolean isValid(String string) {
            // The pattern has three alternatives: digits followed by an optional dot and up to
            // mDigitsAfterDot digits, an empty string, or a lone dot. With 2, "12.34", "12." and
            // "." match, while "12.345" and "1a" do not.
            Pattern pattern = Pattern.compile("[0-9]*((\\.[0-9]{0," + mDigitsAfterDot + "})?)||(\\.)?");
            return pattern.matcher(string).matches();
        }

        /** Return input to previous state */
        private void restorePreviousValue() {
            mEditText.setText(mPreviousValue);
            // The cursor goes back to where it was before the rejected edit. This assumes that
            // position fits within mPreviousValue, because both were saved together.
            mEditText.setSelection(mCursorPosition);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mRestoringPreviousValueFlag) {
                if (!isValid(s.toString())) {
                    // The flag is raised before the rollback because restorePreviousValue's
                    // setText fires both callbacks again. beforeTextChanged then keeps the old
                    // snapshot, and afterTextChanged only lowers the flag.
                    mRestoringPreviousValueFlag = true;
                    restorePreviousValue();
                } else {
                    if (fragment.mAmountInput.getText().toString().length() != 0) {
                        // A leading dot, as in "." or ".5", disables next before any parsing.
                        // Double.parseDouble would throw on a lone ".".
                        if (fragment.mAmountInput.getText().charAt(0) == '.'
                                        && !fragment.mAmountInput.getText()
                                        .toString().equals("")) {
                            fragment.mNextButton.setClickable(false);
                            fragment.mNextButton.setAlpha(0.5f);
                        } else {
                            String temp = fragment.mAmountInput.getText()
                                    .toString();
                            // The cast truncates toward zero: "12.75" gives 12, and "0.5" gives 0,
                            // which disables next.
                            fragment.mWithdrawalAmount = (int) Double
                                    .parseDouble(temp.toString());

                            if (fragment.mWithdrawalAmount != 0) {
                                if (fragment.mWithdrawalAmount > fragment.mAvailableFunds) {
                                    // The listener is removed around the clamping setText, so that
                                    // change is neither validated nor saved as a previous value.
                                    fragment.mAmountInput
                                            .removeTextChangedListener(fragment.textWatcher);
                                    // Example: with 100 available, typing 250 replaces the text
                                    // with 100 formatted by skz_withdrawal_format2 and sets the
                                    // amount to 100.
                                    fragment.mAmountInput.setText(fragment.getString(
                                            R.string.skz_withdrawal_format2,
                                            fragment.mAvailableFunds));
                                    // Keep the stored amount in line with the clamped text
                                    fragment.mWithdrawalAmount = (int) fragment.mAvailableFunds;
                                    temp = fragment.mAmountInput.getText()
                                            .toString();
                                    // Puts the cursor three characters before the end of the
                                    // clamped text.
                                    fragment.mAmountInput.setSelection(temp
                                            .length() - 3);
                                    fragment.mAmountInput
                                            .addTextChangedListener(fragment.textWatcher);
                                    fragment.mNextButton.setClickable(true);
                                    fragment.mNextButton.setAlpha(1.0f);
                                } else {
                                    fragment.mNextButton.setClickable(true);
                                    fragment.mNextButton.setAlpha(1.0f);
                                }
                            } else {
                                fragment.mNextButton.setClickable(false);
                                fragment.mNextButton.setAlpha(0.5f);
                            }
                        }
                    } else {
                        fragment.mNextButton.setClickable(false);
                        fragment.mNextButton.setAlpha(0.5f);
                    }
                }
            } else {
                // This is the afterTextChanged call caused by restorePreviousValue. Lowering the
                // flag here lets the next real edit be checked.
                mRestoringPreviousValueFlag = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            if (!mRestoringPreviousValueFlag) {
                // Snapshots are only taken for user edits. The restore pass skips this, so a
                // rollback never overwrites the last good value.
                mPreviousValue = s.toString();
                mCursorPosition = mEditText.getSelectionStart();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            /* No-op */
        }
    }
}

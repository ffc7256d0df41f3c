/*
 * Confirmation screen for a withdrawal. It reuses the cash-out layout with the amount field filled
 * in from the arguments and locked, and relabels the next button as the confirmation button. Its
 * click listener leads to submitWithdrawal. That method builds a withdrawal transaction from the
 * argument amount, shows a progress modal and sends the transaction with the user id and this
 * instance's request id, handing the result to WithdrawalSubmitCallback.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiTransactions;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Transaction;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import java.util.UUID;

/**
 * Shows the entered withdrawal amount for confirmation and submits the withdrawal
 */
public class WithdrawalCompleteFragment extends BaseHomeFragment {

    private static final String ARG_AMOUNT = ".amount";

    String amount;
    User user;

    EditText amountInput;

    private double availableFunds;

    /**
     * The amount is put into the bundle after setArguments. It still lands in the fragment's
     * arguments because getArguments returns that same bundle.
     */
    public static WithdrawalCompleteFragment newInstance(String amount) {
        WithdrawalCompleteFragment fragment = new WithdrawalCompleteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.getArguments().putString(ARG_AMOUNT, amount);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_withdrawal_funds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The amount is the formatted text passed on by the previous screen. It is kept as a
        // string and shown unchanged.
        amount = getArguments().getString(ARG_AMOUNT);
        user = LanravoUserPreferences.instance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View root = inflater.inflate(R.layout.skz_fragment_withdrawal_cash_out, container,
                false);

        TextView balance = byId(root, R.id.skz_withdrawal_account_balance);
        balance.setText(getString(R.string.skz_withdrawal_format, user.getCashBalance()));

        TextView availableWithdrawal = byId(root, R.id.skz_withdrawal_available_withdrawal);
        // Same floor of cash minus bonus as the cash-out screen. Here it is only displayed, and
        // the amount is not checked against it.
        availableFunds = Math.floor(user.getCashBalance() - user.getBonusBalance());
        availableWithdrawal.setText(getString(R.string.skz_withdrawal_format, availableFunds));

        amountInput = byId(root, R.id.skz_withdrawal_withdrawal_amount);
        amountInput.setText(amount);
        // The field is shown for reference only. Edits are blocked, and the value submitted comes
        // from the arguments, not from this field.
        amountInput.setEnabled(false);

        byIdWithClick(root, R.id.skz_withdrawal_cancel, new WithdrawalCompleteBackListener
                (this));
        ((Button) byIdWithClick(root, R.id.skz_withdrawal_next, confirmationListener)).setText(R.string
                .skz_confirmation);
        return root;
    }

    private View.OnClickListener confirmationListener = new WithdrawalConfirmClickListener(this);

    // One id per screen, so a repeated submit sends the same id.
    private String requestTransactionId = UUID.randomUUID().toString();

    final void submitWithdrawal() {
        // Double.parseDouble needs the argument to be a plain number string. Anything else throws
        // NumberFormatException before the modal is shown.
        Transaction transaction = Transaction.createWithdrawalTransaction(Double.parseDouble(
                getArguments().getString(ARG_AMOUNT)), null);
        final FragmentActivity activity = getActivity();
        final FragmentManager fm = getFragmentManager();

        // The progress modal is shown before the request so it covers the network call. Dismissing
        // it is up to the submit callback.
        ProgressModalDialog.show(fm);
        ApiTransactions.getInstance(activity).payment().createNewTransaction(user.getId(),
                requestTransactionId, transaction, new WithdrawalSubmitCallback(this, activity,
                        activity, fm));
    }
}

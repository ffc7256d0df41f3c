/*
 * Shows the summary screen after a deposit has been processed. onCreate reads the user, the
 * transaction array and an optional promo code from the arguments and computes the previous
 * balance, deposit total and bonus total. It takes the new balance from the highest transaction
 * cash balance and adds a promo percentage of the deposit to it. onCreateView only formats these
 * precomputed fields into the layout and reveals the promo row when a promo exists. Back is
 * consumed, and onAccountSaved reloads the stored user and asks HomeActivity to go home.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.PromoCode;
import com.lanravo.model.Transaction;
import com.lanravo.model.User;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.util.Arrays;

public class DepositConfirmFragment extends BaseHomeFragment implements
        CaptureEmailFragment.CaptureEmailListener, BackStackMonitor {

    /**
     * ARG_USER holds the whole User, not just a balance; onCreate reads the previous cash balance
     * from it.
     */
    private static final String ARG_USER = ".prevBalance";
    private static final String ARG_TRANSACTIONS = ".transactions";
    private static final String ARG_PROMO = ".promo";

    private double mBalancePrevious;
    private double mBalanceNew;
    private double mAmountDeposit;
    private double mAmountBonus;
    private double promoCash;

    private PromoCode promoCode;

    User mUser;

    private View.OnClickListener mOkayListener = new DepositConfirmClickListener(this);

    /**
     * The bundle is attached before it is filled; the puts still count because the fragment keeps
     * the same Bundle object as its arguments.
     */
    public static DepositConfirmFragment newInstance(User user, Transaction[] transactions, PromoCode promoCode) {
        DepositConfirmFragment frag = new DepositConfirmFragment();

        Bundle args = new Bundle();
        frag.setArguments(args);

        args.putParcelable(ARG_USER, user);
        args.putParcelableArray(ARG_TRANSACTIONS, transactions);
        args.putParcelable(ARG_PROMO, promoCode);

        return frag;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_fragment_deposit);
    }

    @Override
    public void onAccountSaved() {
        mUser = LanravoUserPreferences.instance(getActivity()).getUser();

        // navigate to the home screen
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).navigateHome();
        }
    }

    @Override
    public boolean onBackPressed() {
        Timber.d("onBackPressed()");
        // Consuming back keeps the user on this summary once the deposit has gone through.
        return true; // don't allow back
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Arguments and the user are required here; a missing user throws on getCashBalance.
        mUser = args.<User>getParcelable(ARG_USER);
        mBalancePrevious = mUser.getCashBalance();

        promoCode = args.getParcelable(ARG_PROMO);

        Parcelable[] parcelables = args.getParcelableArray(ARG_TRANSACTIONS);
        // getParcelableArray returns a Parcelable[], so it is copied into a typed Transaction[];
        // an element that is not a Transaction would raise ArrayStoreException.
        Transaction[] transactions =
                Arrays.copyOf(parcelables, parcelables.length, Transaction[].class);

        for (Transaction transaction : transactions) {
            // Types match case-insensitively; a transaction of any other type only takes part in
            // the new-balance maximum below.
            if ("DEPOSIT".equalsIgnoreCase(transaction.getType())) {
                mAmountDeposit += transaction.getCashAmount();

                // The event carries the running deposit total, so deposits of 10 and 5 send "10.0"
                // and then "15.0".
                if (LanravoPreferences.instance(getActivity()).isProductionEnvironment()){
                    TrackManager.initTracker(getActivity().getApplicationContext());
                    TrackManager.sendDepositAmountEvent(Double.toString(mAmountDeposit));
                }

            } else if ("BONUS".equalsIgnoreCase(transaction.getType())) {
                mAmountBonus += transaction.getBonusCashAmount();
            }

            // mBalanceNew starts at 0 and keeps the largest cash balance seen; with no
            // transactions it stays 0.
            if (transaction.getCashBalance() > mBalanceNew) {
                mBalanceNew = transaction.getCashBalance();
            }

        }

        if (promoCode != null) {
            // The promo cash amount acts as a percentage of the deposit: a deposit of 50 with a
            // promo value of 10 gives 5.0, which is added to the new balance.
            promoCash = mAmountDeposit * promoCode.getCashAmount() / 100.0;
            mBalanceNew = mBalanceNew + promoCash;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.skz_fragment_deposit_confirm, container, false);

        TextView tv;

        tv = byId(v, R.id.skz_deposit_confirm_balance_previous);
        tv.setText(getString(R.string.skz_deposit_format, mBalancePrevious));

        tv = byId(v, R.id.skz_deposit_confirm_deposit_amount);
        tv.setText(getString(R.string.skz_deposit_format, mAmountDeposit));

        tv = byId(v, R.id.skz_deposit_confirm_bonus_amount);
        tv.setText(getString(R.string.skz_deposit_format, mAmountBonus));

        tv = byId(v, R.id.skz_deposit_confirm_balance_new);
        tv.setText(getString(R.string.skz_deposit_format, mBalanceNew));

        byIdWithClick(v, R.id.skz_btn_deposit_confirm_okay, mOkayListener);

        if (promoCode != null) {
            final LinearLayout promoLayout = (LinearLayout) v.findViewById(R.id.skz_deposit_promo_layout);
            final TextView promoAmount = (TextView) v.findViewById(R.id.skz_deposit_promo_amount);
            final TextView promoCodeText = (TextView) v.findViewById(R.id.skz_deposit_promo_code);
            final View promoDivider = v.findViewById(R.id.skz_deposit_promo_divider);

            promoDivider.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.VISIBLE);
            // The label's layout text acts as a prefix; the view is inflated fresh on each call,
            // so the code is appended only once.
            promoCodeText.setText(promoCodeText.getText() + promoCode.getCode());
            promoAmount.setText(getString(R.string.skz_deposit_format, promoCash));
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgressModal();
    }
}

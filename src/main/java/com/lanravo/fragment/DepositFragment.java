/*
 * Runs the checkout for one store offer. It shows the offer amount, bonus, optional promo and
 * resulting balance, then lets the user pay with a stored card, a newly entered card or PayPal.
 * Each path builds a Transaction that is posted through ApiTransactions with a request id created
 * once per onCreate. The card form opens in stages: showCreditCardInput resets it,
 * showAdditionalCreditCardInputs keeps the number and reveals expiry, CVV and zip, finishInput
 * validates them, and completeCreditCardInput stores the transaction and enables submit. PayPal
 * confirmations arrive in onActivityResult and are submitted at once. TextValidator is a base for
 * watchers that check the full text after each edit.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.lanravo.R;
import com.lanravo.api.ApiTransactions;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.PromoCode;
import com.lanravo.model.Store;
import com.lanravo.model.Transaction;
import com.lanravo.model.User;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.FontManager;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

import java.util.UUID;

import retrofit.Callback;
import android.text.Editable;
import android.text.TextWatcher;

public class DepositFragment extends BaseHomeFragment implements BackStackMonitor {
    private static final int MAX_ZIP_CDOE_LENGTH = 10;

    /**
     * Promo and card are only put when non-null, so onCreate gets null for them when they are
     * absent.
     */
    private static final String ARG_OFFER = ".offer";
    private static final String ARG_PROMO = ".promo";
    private static final String ARG_CARD = ".storedCard";
    private static final String ARG_PAYPAL = ".paypal";

    private TextView mPromoLabel;
    private TextView mPromoAmount;

    private View.OnClickListener mSubmitClickListener = new SubmitDepositClickListener(this);

    Button mSubmit;
    TextView mNewBalance;

    Store.Offer mOffer;
    PromoCode mPromo;
    private Store.StoredCard mStoredCard;
    Store.PayPal mPayPal;

    /**
     * Proof from the most recent PayPal confirmation; its payment id is what is sent to the
     * server.
     */
    private ProofOfPayment mPayPalProof;

    LanravoUserPreferences prefs;
    User mUser;
    String mCreditCardNumber;

    EditText cardZipInput;
    ViewGroup cardZipMenu;
    Transaction mDepositTransaction;

    /**
     * Current balance plus offer amount and bonus, as a float; the promo is not included.
     */
    float mTotal;

    /** Group with amount view and plus bonus amount */
    View mGroupDeposit;
    View mGroupPromo;
    View mGroupCurrent;
    View mGroupNewBalance;

    ViewTreeObserver mObserver;

    /**
     * Generated once in onCreate and passed to every createNewTransaction call from this instance,
     * for both card and PayPal; a recreated fragment gets a new id.
     */
    private String requestTransactionId;

    /**
     * True while the new-card input group is visible; onBackPressed, showCreditCardInput and
     * completeCreditCardInput read or reset it.
     */
    private boolean mCreditCardInputShown;

    /** Container with buttons to choose deposit type (credit, PayPal) */
    ViewGroup mDepositTypeButtons;
    /** Container with stored credit card info */
    ViewGroup mCreditStoredGroup;
    /** Container to enter credit card info */
    ViewGroup mCreditInputGroup;
    private CreditCardViewHolder mCreditCardViewHolder;

    /**
     * Create a new deposit fragment
     *
     * @param offer offer
     * @param promo promo
     * @return new fragment
     */
    public static DepositFragment newInstance(final Store.Offer offer, final PromoCode promo, final Store.StoredCard storedCard, final Store.PayPal payPal) {
        // The offer and PayPal config are always put; onCreate calls mPayPal.getServiceIntent, so
        // payPal must not be null.
        DepositFragment df = new DepositFragment();
        Bundle args = new Bundle();
        df.setArguments(args);
        args.putParcelable(ARG_OFFER, offer);
        if (promo != null) {
            args.putParcelable(ARG_PROMO, promo);
        }
        if (storedCard != null) {
            args.putParcelable(ARG_CARD, storedCard);
        }
        args.putParcelable(ARG_PAYPAL, payPal);
        return df;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_fragment_deposit);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The request code is not checked; any OK result carrying a PayPal confirmation extra
        // submits a deposit.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = intent
                    .getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                // A null promo code is sent when no promo was given.
                final String promoCode = mPromo != null ? mPromo.getCode() : null;
                mPayPalProof = confirm.getProofOfPayment();
                final String paypalProof = mPayPalProof.getPaymentId();
                mDepositTransaction = Transaction.createPayPalDeposit(mOffer.getId(),
                        promoCode, paypalProof);
                // The modal is shown before the request; the callback from getTransactionCallback
                // handles the response.
                showProgressModal();
                ApiTransactions.getInstance(getActivity())
                        .payment()
                        .createNewTransaction(mUser.getId(), requestTransactionId,
                                mDepositTransaction, getTransactionCallback());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Timber.i("The user canceled PayPal");
        } else if (resultCode == 2) {
            Timber.i("An invalid Payment or PayPalConfiguration was submitted.");
        }
    }

    @Override
    public boolean onBackPressed() {
        Timber.d("onBackPressed()");
        // Back hides the zip menu and then closes the card input if it is open; otherwise it calls
        // popBackStackImmediate(). Returning true means the host never handles back itself.
        if (cardZipMenu != null) {
            cardZipMenu.setVisibility(View.GONE);
        }
        if (mCreditCardInputShown) {
            ViewUtils.hideKeyboard(mCreditInputGroup);
            mCreditInputGroup.setVisibility(View.GONE);
            mCreditCardInputShown = false;
        } else {
            getFragmentManager().popBackStackImmediate();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user comes from stored preferences, not the arguments, so the balances shown are the
        // last saved ones.
        mUser = LanravoUserPreferences.instance(getActivity()).getUser();
        prefs = LanravoUserPreferences.instance(getActivity());
        mOffer = getArguments().getParcelable(ARG_OFFER);
        mPromo = getArguments().getParcelable(ARG_PROMO);
        mStoredCard = getArguments().getParcelable(ARG_CARD);
        mPayPal = getArguments().getParcelable(ARG_PAYPAL);

        // The PayPal service started here is stopped in onDestroy using the same intent builder.
        getActivity().startService(mPayPal.getServiceIntent(getActivity()));
        requestTransactionId = UUID.randomUUID().toString();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.skz_fragment_deposit, container, false);

        TextView tv;

        // view to show the deposit amount
        TextView depositAmount = byId(v, R.id.skz_deposit_cash_amount);
        depositAmount.setText(
                getString(R.string.skz_cash_deposit_format, mOffer.getAmount()));

        TextView depositBonus = byId(v, R.id.skz_deposit_bonus_amount);
        TextView depositPlusBonus = byId(v, R.id.skz_deposit_plus_bonus_label);

        if (mOffer.getBonus() > 0) {
            depositBonus.setText(
                    getString(R.string.skz_cash_bonus_format, mOffer.getBonus()));

            // bonus text styling
            String plusBonus = depositPlusBonus.getText().toString();

            SpannableStringBuilder ssb = new SpannableStringBuilder(plusBonus);

            Typeface neueBlackCond = FontManager.instance(getActivity())
                    .getFont(getString(R.string.skz_neue_black_cond));

            // The span runs from the first "+" to the end of the label, so the label text must
            // contain "+"; indexOf returns -1 otherwise, and setSpan rejects a negative start.
            int indexPlus = plusBonus.indexOf("+");
            int indexBonus = plusBonus.length();

            ssb.setSpan(new FontManager.AssetTypefaceSpan(neueBlackCond), indexPlus,
                    indexBonus, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The true flag makes 14 a dip size rather than pixels.
            ssb.setSpan(new AbsoluteSizeSpan(14, true), indexPlus,
                    indexBonus, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            depositPlusBonus.setText(ssb);
        } else {
            // no bonus
            depositBonus.setVisibility(View.GONE);
            byId(v, R.id.skz_deposit_bonus_plus_sign).setVisibility(View.GONE);

            // Without a bonus the amount is centred alone; the cast requires the amount's parent
            // to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) depositAmount
                    .getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            depositAmount.setLayoutParams(lp);

            depositPlusBonus.setText(R.string.skz_deposit_only);
        }

        // existing user balance
        tv = byId(v, R.id.skz_deposit_current_balance);
        tv.setText(getString(R.string.skz_deposit_format, mUser.getCashBalance()));

        // deposit amount
        tv = byId(v, R.id.skz_deposit_deposit_amount);
        // The deposit row shows amount plus bonus; a promo has its own row.
        tv.setText(getString(R.string.skz_deposit_format, mOffer.getAmount() + mOffer.getBonus()));

        // new user balance
        mTotal = (float) mUser.getCashBalance() + mOffer.getAmount() + mOffer.getBonus();
        mNewBalance = byId(v, R.id.skz_deposit_new_balance);
        mNewBalance.setText(getString(R.string.skz_deposit_format, mTotal));

        mDepositTypeButtons = byId(v, R.id.skz_deposit_type_buttons);
        mCreditStoredGroup = byId(v, R.id.skz_credit_card_stored_group);
        mCreditInputGroup = byId(v, R.id.skz_credit_card_input_group);

        cardZipMenu = byId(v, R.id.skz_credit_card_zip_llmenu);

        final DepositZipClickListener depositZipClickListener = new DepositZipClickListener(this);
        byIdWithClick(v, R.id.skz_credit_card_zip_keyboard_letters, depositZipClickListener);

        final ZipInputClickListener zipInputClickListener = new ZipInputClickListener(this);
        byIdWithClick(v, R.id.skz_credit_card_zip_keyboard_numbers, zipInputClickListener);

        // Must run after mCreditInputGroup is assigned above, because the view holder is built
        // from that group.
        setupCreditCardInput();

        byIdWithClick(v, R.id.skz_deposit_btn_credit_card, new CreditCardClickListener(this));
        byIdWithClick(v, R.id.skz_deposit_btn_paypal, new PayPalClickListener(this));
        // The submit button gets its click listener only in completeCreditCardInput.
        mSubmit = byId(v, R.id.skz_btn_deposit_submit);

        // A valid stored card skips card entry: a transaction that uses the stored details is
        // built and the stored-card view shown straight away.
        if (mStoredCard != null && mStoredCard.isValid()) {
            final String promoCode = mPromo != null ? mPromo.getCode() : null;
            Transaction t = Transaction.createCreditDepositUsingStoredInfo(mOffer.getId(),
                    promoCode);
            completeCreditCardInput(t);
        }

        // root background (for animation)
        View root = byId(v, R.id.skz_deposit_root);

        // prepare animations
        float promoAmount = 0;

        if (mPromo != null) {
            mPromoLabel = byId(v, R.id.skz_deposit_promo_label);
            mPromoAmount = byId(v, R.id.skz_deposit_promo_amount);

            mGroupPromo = byId(v, R.id.skz_deposit_promo_group);
            mGroupCurrent = byId(v, R.id.skz_deposit_current_balance_group);
            mGroupDeposit = byId(v, R.id.skz_deposit_deposit_amount_group);
            mGroupNewBalance = byId(v, R.id.skz_deposit_new_balance_group);

            // promotion entry
            mPromoLabel.setText(getString(R.string.skz_deposit_promo_fmt, mPromo.getCode()));

            if (mPromo.isPercent()) {
                // For a percent promo, an offer of 50 with a promo of 10 gives 5.0; otherwise the
                // promo amount is used as a flat value.
                promoAmount = mOffer.getAmount() / 100f * mPromo.getAmount();
            } else {
                promoAmount = 1f * mPromo.getAmount();
            }

            mPromoAmount.setText(getString(R.string.skz_deposit_format, promoAmount));

            mGroupPromo.setVisibility(View.VISIBLE);
        }

        // The pre-draw listener is attached to the container's observer, so a non-null container
        // is needed when a promo is present.
        if (mPromo != null) {
            // prepare animation values
            mObserver = container.getViewTreeObserver();
            mObserver
                    .addOnPreDrawListener(new BalanceAnimationPreDrawListener(this, root, promoAmount));
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().stopService(mPayPal.getServiceIntent(getActivity()));
    }

    /**
     * Sends whatever mDepositTransaction completeCreditCardInput last stored, with the instance's
     * request id.
     */
    final void submitDeposit() {
        showProgressModal();
        ApiTransactions.getInstance(getActivity())
                .payment()
                .createNewTransaction(mUser.getId(), requestTransactionId,
                        mDepositTransaction, getTransactionCallback());
    }

    /**
     * The activity and fragment manager are captured when the callback is created, not when the
     * response arrives.
     */
    private Callback<Transaction[]> getTransactionCallback() {
        final FragmentActivity activity = getActivity();
        final FragmentManager fm = getFragmentManager();
        return new DepositTransactionCallback(this, activity, fm);

    }

    final Callback<User> getUserCallback() {
        return new DepositUserCallback(this);
    }

    /**
     * Show new card input group
     */
    final void showCreditCardInput() {
        // The first show clears every field, checks save-card by default and hides all but the
        // number. A later call only puts the full number back, because
        // showAdditionalCreditCardInputs shortened it to four digits.
        if (!mCreditCardInputShown) {
            mCreditCardNumber = null;
            final CreditCardViewHolder h = mCreditCardViewHolder;
            h.cardNumber.setText(null);
            h.cardZip.setText(null);
            h.cardCvv.setText(null);
            h.expireMonth.setText(null);
            h.expireYear.setText(null);
            h.saveCard.setChecked(true);
            h.cardZip.setVisibility(View.GONE);
            h.cardCvv.setVisibility(View.GONE);
            h.expireMonth.setVisibility(View.GONE);
            h.expireSeparator.setVisibility(View.GONE);
            h.expireYear.setVisibility(View.GONE);
            h.additionalInputsView.setVisibility(View.GONE);
            h.cardNumber.setEnabled(true);
            mCreditInputGroup.setVisibility(View.VISIBLE);
            mCreditCardInputShown = true;
        } else {
            mCreditCardViewHolder.cardNumber.setText(mCreditCardNumber);
        }
        mCreditCardViewHolder.additionalInputsView.requestFocus();
        mCreditCardViewHolder.cardNumber.requestFocus();
        // performClick runs the click listener set on the number field in setupCreditCardInput.
        mCreditCardViewHolder.cardNumber.performClick();
        ViewUtils.showKeyboard(mCreditCardViewHolder.cardNumber);
    }

    /** Setup input controls for adding card */
    private void setupCreditCardInput() {
        // All watchers and listeners get this fragment and call back into it as the card form
        // advances.
        mCreditCardViewHolder = new CreditCardViewHolder(mCreditInputGroup);
        final CreditCardViewHolder h = mCreditCardViewHolder;

        final EditText cardNumber = h.cardNumber;
        EditText cardZip = h.cardZip;
        cardZipInput = cardZip;
        EditText cardCvv = h.cardCvv;
        EditText expireMonth = h.expireMonth;
        EditText expireYear = h.expireYear;

        cardNumber.addTextChangedListener(new CardNumberTextWatcher(this, cardNumber));

        cardNumber.setOnClickListener(new CursorFixClickListener(this, cardNumber));

        final FragmentManager fragmentManager = getFragmentManager();
        expireMonth.addTextChangedListener(new MonthValidator(this, h.expireMonth, h.expireYear, h.expireMonth, fragmentManager));
        expireYear.addTextChangedListener(new YearTextWatcher(this, h.expireYear, h.cardCvv, fragmentManager));
        cardCvv.addTextChangedListener(new CardCvvTextWatcher(this, h.cardCvv, cardZip, fragmentManager));

        cardZip.addTextChangedListener(new FinishOnFullInputWatcher(this));

        cardZip.setOnFocusChangeListener(new ZipMenuFocusListener(this));

        cardZip.setOnEditorActionListener(new FinishOnEditorActionListener(this));
    }

    private void completeCreditCardInput(final Transaction transaction) {
        // Stored for submitDeposit; it is replaced each time a card is completed.
        mDepositTransaction = transaction;
        ViewUtils.hideKeyboard(mCreditInputGroup);

        mCreditInputGroup.setVisibility(View.GONE);
        mCreditCardInputShown = false;

        mCreditStoredGroup.setVisibility(View.VISIBLE);
        mDepositTypeButtons.setVisibility(View.GONE);

        TextView storedCardLastFour = byId(mCreditStoredGroup,
                R.id.skz_credit_card_stored_last4);

        if (transaction.getCardNumber() != null) { // From new credit card
            // The logo is chosen by the first digit: 4 shows the Visa image, 5 the Mastercard
            // image; any other digit leaves the layout's logo.
            if (transaction.getCardNumber().startsWith("4")) {
                ImageView visaStoredLogo = byId(mCreditStoredGroup,
                        R.id.skz_credit_card_stored_logo);
                visaStoredLogo.setImageResource(R.drawable.ic_visa_logo_card);
            } else if (transaction.getCardNumber().startsWith("5")) {
                ImageView visaStoredLogo = byId(mCreditStoredGroup,
                        R.id.skz_credit_card_stored_logo);
                visaStoredLogo.setImageResource(R.drawable.ic_mastercard_logo_card);
            }
            final String creditCardNumber = transaction.getCardNumber();
            // The card number must have at least four characters for this substring.
            final String creditCardLast4 = creditCardNumber.substring(
                    transaction.getCardNumber().length() - 4);
            storedCardLastFour.setText(getString(R.string.skz_credit_card_stored_last4_fmt,
                    creditCardLast4));
        } else if (mStoredCard != null) { // From existing credit card
            // A stored card shows its own last four digits because its transaction has no card
            // number.
            storedCardLastFour.setText(getString(R.string.skz_credit_card_stored_last4_fmt,
                    mStoredCard.getLastFour()));
        }

        byIdWithClick(mCreditStoredGroup, R.id.skz_credit_card_enter_new,
                new CancelStoredCreditClickListener(this));

        // Submit is only enabled here, after a transaction exists.
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(mSubmitClickListener);

        Timber.d("Offer: %s, Promo: %s", mDepositTransaction.getOfferId(),
                mDepositTransaction.getPromoCode());

        if (mStoredCard == null) {
            Timber.d("CC: %s %d/%d %s", storedCardLastFour.getText(),
                    mDepositTransaction.getExpMonth(),
                    mDepositTransaction.getExpYear(),
                    mDepositTransaction.getZipCode());
        } else {
            Timber.d("CC: %s %s", storedCardLastFour.getText(), mStoredCard.getZip());
        }
    }

    /**
     * Validates the entered card details and uses them for the deposit,
     * or shows a warning if any of them is missing
     */
    final void finishInput() {
        final CreditCardViewHolder h = mCreditCardViewHolder;
        EditText cardZip = h.cardZip;
        EditText cardCvv = h.cardCvv;
        EditText expireMonth = h.expireMonth;
        EditText expireYear = h.expireYear;
        CheckBox saveCard = h.saveCard;
        final String securityCode = cardCvv.getText().toString();
        final String zipCode = cardZip.getText().toString();
        final String month = expireMonth.getText().toString();
        final String year = expireYear.getText().toString();
        // The month must parse to a non-zero number, so "00" is rejected and "07" accepted;
        // non-digits would throw in parseInt. Year, CVV and zip only need to be non-empty.
        if (!month.isEmpty() && Integer.parseInt(month) != 0 && !year.isEmpty()
                && !securityCode.isEmpty() && !zipCode.isEmpty()) {
            final String promoCode = mPromo != null ? mPromo.getCode() : null;
            // Uses the full number saved in mCreditCardNumber, not the four digits left in the
            // field.
            completeCreditCardInput(Transaction.createCreditDeposit(mOffer.getId(), promoCode,
                    mCreditCardNumber, month, year, securityCode, zipCode, saveCard.isChecked()));
        } else {
            GeneralAlertDialog.newInstance(R.string.skz_add_card_warning, false, true)
                    .show(getFragmentManager());
        }
    }

    /** Fixes the cursor position in edit text. */
    final void fixCursorPosition(EditText cardNumber, String lastNumber) {
        // With no selection, the caret is past index 3, and the character before it equals
        // lastNumber, the caret moves back one. For "4111 " with the caret at 5 and lastNumber "
        // ", it moves to 4.
        int selectionStart = cardNumber.getSelectionStart();
        int selectionEnd = cardNumber.getSelectionEnd();

        if (selectionEnd == selectionStart) {
            final String text = cardNumber.getText().toString();
            if (selectionEnd > 3) {
                if (lastNumber.equals(text.substring(selectionEnd - 1, selectionEnd))) {
                    cardNumber.setSelection(selectionEnd - 1, --selectionEnd);
                }
            }
        }
    }

    final boolean checkForZeroInput(final String digitsOnlyExpireMonth) {
        // parseInt throws NumberFormatException on empty or non-digit input, so callers must pass
        // digits.
        final boolean isExpireMonthZero = Integer.parseInt(digitsOnlyExpireMonth) == 0;
        return isExpireMonthZero;
    }

    /**
     * Shows the whole input field for Credit Card
     */
    final void showAdditionalCreditCardInputs() {
        // Spaces are stripped and only the last four digits stay in the field: "4111 1111 1111
        // 1234" is saved whole and shown as "1234". At least four digits are required.
        mCreditCardNumber = mCreditCardViewHolder.cardNumber.getText().toString().replace(" ", "");
        final String creditCardStored = mCreditCardNumber.substring(
                mCreditCardNumber.length() - 4, mCreditCardNumber.length()
        );
        mCreditCardViewHolder.cardNumber.setText(creditCardStored);
        // Disabled so the shortened display cannot be edited; showCreditCardInput enables it again
        // on reset.
        mCreditCardViewHolder.cardNumber.setEnabled(false);
        mCreditCardViewHolder.additionalInputsView.setVisibility(View.VISIBLE);
        mCreditCardViewHolder.expireMonth.setVisibility(View.VISIBLE);
        mCreditCardViewHolder.expireSeparator.setVisibility(View.VISIBLE);
        mCreditCardViewHolder.expireYear.setVisibility(View.VISIBLE);
        mCreditCardViewHolder.cardCvv.setVisibility(View.VISIBLE);
        mCreditCardViewHolder.cardZip.setVisibility(View.VISIBLE);
        mCreditCardViewHolder.expireMonth.requestFocus();
        mCreditCardViewHolder.expireMonth.performClick();
        ViewUtils.showKeyboard(mCreditCardViewHolder.expireMonth);
    }

/**
 * Helper class to validate input.
 */
public abstract static class TextValidator implements TextWatcher {

    /**
     * Package-private so subclasses can call back into the fragment.
     */
    final DepositFragment fragment;
    private final TextView textView;

    public TextValidator(DepositFragment depositFragment, TextView textView) {
        this.fragment = depositFragment;
        this.textView = textView;
    }

    /**
     * The two other TextWatcher hooks are final no-ops, so subclasses only implement validate.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { /* */ }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { /* */ }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the watched view's whole current text rather than the Editable, then passes it to
        // validate after every change.
        final String text = textView.getText().toString();
        validate(textView, text);
    }

    public abstract void validate(TextView view, String text);
}
}

/*
 * Takes payment for a ticket offer, by stored card, newly typed card or PayPal, and prepares the
 * PurchaseEntries request that Submit sends. onCreate unpacks the offer, optional stored card,
 * tournament and PayPal config, and starts the PayPal service, which onDestroy stops. The card
 * form moves in stages: showCreditCardInput takes the number, showAdditionalCreditCardInputs
 * reveals expiry, CVV and zip, and finishInput builds the request. completeCreditCardInput stores
 * the request in purchaseEntries and arms Submit with mSubmitClickListener. A confirmed PayPal
 * result replaces purchaseEntries and fires that same listener directly.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.PurchaseEntries;
import com.lanravo.model.PurchaseEntriesResponse;
import com.lanravo.model.Store.PayPal;
import com.lanravo.model.Store.StoredCard;
import com.lanravo.model.Tournament;
import com.lanravo.model.Tournament.LiveEvent;
import com.lanravo.model.Tournament.LiveEvent.TicketOffer;
import com.lanravo.model.User;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.FontManager;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import retrofit.Callback;

public class PurchaseEntriesFragment extends BaseHomeFragment implements BackStackMonitor {

    private static final String ARG_OFFER = ".offer" ;
    /**
     * This key holds the Tournament parcel, whatever its string reads.
     */
    private static final String ARG_TOURNAMENT = ".currentEntries";
    private static final String ARG_CARD = ".storedCard";
    private static final  String ARG_PAYPAL = ".paypal";

    private static final int MAX_ZIP_CDOE_LENGTH = 10;
    private final static String TAG = ".confirmPurchasingTicket";

    TicketOffer offer;
    private StoredCard storedCard;
    private LiveEvent currentLiveEvent;
    /**
     * Created in setupCreditCardInput. Every later form step reads its fields, so it must exist
     * before showCreditCardInput runs.
     */
    private CreditCardViewHolder2 creditCardViewHolder;
    User user;


    ViewGroup depositTypeButtons, creditStoredGroup, creditInputGroup;
    Button submitButton;
    /**
     * True only while the new-card form is visible. onBackPressed checks it to close the form
     * rather than leave. completeCreditCardInput clears it.
     */
    private boolean creditCardInputShown;
    /**
     * The full number with spaces removed, captured before the number field is overwritten with
     * its last four digits. It is nulled whenever the form is opened fresh.
     */
    String creditCardNumber;
    Tournament tournament;
    PayPal payPal;

    /**
     * The request Submit sends. It is set by completeCreditCardInput (card paths) or
     * onActivityResult (PayPal), and the later assignment wins.
     */
    PurchaseEntries purchaseEntries;

    private View.OnClickListener mSubmitClickListener = new PurchaseClickListener(this);
    // Static Constructor Method to Pass Arguments
    public static PurchaseEntriesFragment newInstance(TicketOffer offer,StoredCard card, Tournament tournament, PayPal paypal) {
        PurchaseEntriesFragment fragment = new PurchaseEntriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putParcelable(ARG_OFFER, offer);
        // A null card is left out, so onCreate reads null and the stored-card path is skipped.
        // payPal and tournament are stored unconditionally and onCreate dereferences both, so they
        // must be non-null.
        if (card != null) {
            args.putParcelable(ARG_CARD, card);
        }
        args.putParcelable(ARG_TOURNAMENT, tournament);
        args.putParcelable(ARG_PAYPAL, paypal);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_fragment_purchase_entries);
    }


    @Override
    public boolean onBackPressed() {
        // The first back press while the card form is open only closes it; the next one pops the
        // fragment. Both branches report the press as handled.
        if (creditCardInputShown) {
            ViewUtils.hideKeyboard(creditInputGroup);
            creditInputGroup.setVisibility(View.GONE);
            creditCardInputShown = false;
        } else {
            getFragmentManager().popBackStack();
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = LanravoUserPreferences.instance(getActivity()).getUser();
        offer = getArguments().getParcelable(ARG_OFFER);
        storedCard = getArguments().getParcelable(ARG_CARD);
        payPal = getArguments().getParcelable(ARG_PAYPAL);
        tournament = getArguments().getParcelable(ARG_TOURNAMENT);
        currentLiveEvent = tournament.getLiveEvent();

        // The intent comes from the same PayPal object that onDestroy uses to stop the service, so
        // the start/stop pair matches.
        getActivity().startService(payPal.getServiceIntent(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skz_fragment_purchase_entries, container, false);
        TextView tier_name = byId(view, R.id.tier_name);
        TextView amount = byId(view, R.id.amount);
        TextView entries = byId(view, R.id.entries);
        tier_name.setText(offer.getTitle());
        amount.setText(String.valueOf(offer.getAmount()));
        entries.setText(String.valueOf(offer.getEntries()));

        TextView currentAmount = byId(view, R.id.skz_current_purchase_amount);
        TextView entriesToBuy = byId(view, R.id.entries_to_buy);
        TextView entriesTotal = byId(view, R.id.skz_entries_total_num);
        // For example, an amount of 5.0 formats to "$5.00" before FontManager styles it.
        currentAmount.setText(FontManager.cashSpan(getActivity(), String.format("$%.2f", offer.getAmount())));
        entriesToBuy.setText(String.valueOf(offer.getEntries()));
        // The projected total is entries already held plus entries in the offer, e.g. 3 + 10 = 13.
        entriesTotal.setText(String.valueOf(currentLiveEvent.getEntries()+offer.getEntries()));

        depositTypeButtons = byId(view, R.id.skz_deposit_type_buttons);

        // -- set up saved credit card logic
        creditStoredGroup = byId(view, R.id.skz_credit_card_stored_group);

        // -- set up new credit card logic
        creditInputGroup = byId(view, R.id.skz_credit_card_input_group);
        setupCreditCardInput();

        // -- set up buttons for deposit type
        byIdWithClick(view, R.id.skz_deposit_btn_credit_card, new CreditCardClickListener2(this));
        byIdWithClick(view, R.id.skz_deposit_btn_paypal, new PayPalClickListener2(this));

        // -- submit button
        submitButton = byId(view, R.id.skz_btn_deposit_submit);

        // -- non-ui logic for deposit
        if (storedCard != null && storedCard.isValid()) {
            // start the stored payment path immediately
            completeCreditCardInput(PurchaseEntries.createCreditDepositUsingStoredInfo(offer.getId()));
        }

        return view;
    }

    /**
     * Attaches listeners to the four fields in entry order: card number, expiry, CVV, zip. The
     * zip's editor action listener receives this fragment.
     */
    private void setupCreditCardInput() {
        creditCardViewHolder = new CreditCardViewHolder2(creditInputGroup);
        EditText input = creditCardViewHolder.input;
        EditText zip = creditCardViewHolder.zip;
        EditText cvv = creditCardViewHolder.cvv;
        EditText expire = creditCardViewHolder.expire;

        input.addTextChangedListener(new CreditCardNumberWatcher(this, input));
        input.setOnClickListener(new SpaceCursorClickListener(this, input));

        expire.addTextChangedListener(new ExpiryDateWatcher(this, cvv, expire));
        expire.setOnClickListener(new SlashCursorClickListener(this, expire));

        cvv.addTextChangedListener(new CvvLengthWatcher(this, zip));

        zip.addTextChangedListener(new TenDigitInputWatcher(this));

        zip.setOnEditorActionListener(new EditorActionFinisher(this));
    }

    final void showCreditCardInput() {
        // Opening fresh wipes every field, checks saveInfo by default and hides everything but the
        // number. Reopening while already shown only puts the full stored number back into the
        // field that showAdditionalCreditCardInputs shortened.
        if (!creditCardInputShown) {
            creditCardNumber = null; // never reuse card details
            creditCardViewHolder.input.setText(null);
            creditCardViewHolder.zip.setText(null);
            creditCardViewHolder.cvv.setText(null);
            creditCardViewHolder.expire.setText(null);
            creditCardViewHolder.saveInfo.setChecked(true);

            creditCardViewHolder.zip.setVisibility(View.GONE);
            creditCardViewHolder.cvv.setVisibility(View.GONE);
            creditCardViewHolder.expire.setVisibility(View.GONE);
            creditCardViewHolder.spacer.setVisibility(View.GONE);
            creditCardViewHolder.input.setEnabled(true);

            creditInputGroup.setVisibility(View.VISIBLE);
            creditCardInputShown = true;
        } else {
            // If creditCardNumber is still null here, this clears the field.
            creditCardViewHolder.input.setText(creditCardNumber);
        }

        creditCardViewHolder.spacer.requestFocus();
        creditCardViewHolder.input.requestFocus();

        // make sure the keyboard shows for the card number
        creditCardViewHolder.input.performClick();
        ViewUtils.showKeyboard(creditCardViewHolder.input);
    }

    // moves a collapsed caret back one place when it sits right after the given separator
    final void fixCursorPosition(EditText input, String suffix) {
        int start = input.getSelectionStart();
        int end = input.getSelectionEnd();
        if (end == start) {
            String textEntered = input.getText().toString();
            // Example: text "4111 " with the caret at 5 has " " at index 4, so the caret moves to
            // 4. Positions of 3 or less are never moved.
            if (end > 3 && suffix.equals(textEntered.substring(end - 1, end))) {
                input.setSelection(end - 1, end - 1);
            }
        }
    }

    final void showAdditionalCreditCardInputs() {
        // For example, "4111 1111 1111 1111" becomes "4111111111111111" and last4 becomes "1111".
        // Fewer than four digits makes substring throw.
        creditCardNumber = creditCardViewHolder.input.getText().toString().replace(" ", "");
        String last4 = creditCardNumber.substring(creditCardNumber.length() - 4, creditCardNumber.length());
        creditCardViewHolder.input.setText(last4);
        // Disabling the field keeps the last four digits from being edited. creditCardNumber stays
        // the source of the full number.
        creditCardViewHolder.input.setEnabled(false);

        creditCardViewHolder.spacer.setVisibility(View.VISIBLE);
        creditCardViewHolder.expire.setVisibility(View.VISIBLE);
        creditCardViewHolder.cvv.setVisibility(View.VISIBLE);
        creditCardViewHolder.zip.setVisibility(View.VISIBLE);

        creditCardViewHolder.expire.requestFocus();
        creditCardViewHolder.expire.performClick();
        ViewUtils.showKeyboard(creditCardViewHolder.expire);
    }

    final void finishInput() {
        EditText zip = creditCardViewHolder.zip;
        EditText cvv = creditCardViewHolder.cvv;
        EditText expire = creditCardViewHolder.expire;
        CheckBox saveInfo = creditCardViewHolder.saveInfo;
        // Slashes are removed, so MM/YY text reaches createPurchaseEntries as MMYY.
        String monthYear = expire.getText().toString().replace("/", "");
        String cvvDigits = cvv.getText().toString();
        String zipCode = zip.getText().toString();
        completeCreditCardInput(
                PurchaseEntries.createPurchaseEntries(offer.getId(),creditCardNumber, cvvDigits, monthYear, zipCode, saveInfo.isChecked(),false)
        );
    }

    /**
     * Used by both the stored-card and new-card paths. It hides the form and the deposit type
     * buttons, shows the stored-card summary group and arms Submit.
     */
    private void completeCreditCardInput(PurchaseEntries purchaseEntries) {
        this.purchaseEntries = purchaseEntries;

        ViewUtils.hideKeyboard(creditInputGroup);

        creditInputGroup.setVisibility(View.GONE);
        creditCardInputShown = false;

        creditStoredGroup.setVisibility(View.VISIBLE);
        depositTypeButtons.setVisibility(View.GONE);

        TextView last4View = byId(creditStoredGroup, R.id.skz_credit_card_stored_last4);

        if (this.purchaseEntries.getCard_number() != null){
            // The brand logo is picked by leading digit: 4 shows Visa, 5 shows Mastercard. Any
            // other digit leaves the layout's image unchanged.
            if (this.purchaseEntries.getCard_number().startsWith("4")) {
                ImageView logo = byId(creditStoredGroup, R.id.skz_credit_card_stored_logo);
                logo.setImageResource(R.drawable.ic_visa_logo_card);
            } else if (this.purchaseEntries.getCard_number().startsWith("5")) {
                ImageView logo = byId(creditStoredGroup, R.id.skz_credit_card_stored_logo);
                logo.setImageResource(R.drawable.ic_mastercard_logo_card);
            }

            String last4 = this.purchaseEntries.getCard_number().substring(this.purchaseEntries.getCard_number().length() - 4);

            last4View.setText(getString(R.string.skz_credit_card_stored_last4_fmt, last4));
        }
        else if(storedCard!=null){
            last4View.setText(getString(R.string.skz_credit_card_stored_last4_fmt, storedCard.getLastFour()));
        }

        byIdWithClick(creditStoredGroup, R.id.skz_credit_card_enter_new, new CreditStoredCancelListener(this));

        submitButton.setEnabled(true);
        submitButton.setOnClickListener(mSubmitClickListener);
        Timber.d("Ticket Offer: %s", purchaseEntries.getLive_event_ticket_offer());
        // Logs only the displayed last-four text, expiry and zip; the CVV is printed as "***".
        if (storedCard == null) {
            Timber.d("CC: %s %s/%s %s %s", last4View.getText(), this.purchaseEntries.getExp_month(), this.purchaseEntries.getExp_year(),
                    "***", this.purchaseEntries.getZip());
        } else {
            Timber.d("CC: %s %s", last4View.getText(), storedCard.getZip());
        }
    }

    /**
     * Each call returns a new PurchaseEntriesCallback bound to this fragment.
     */
    final Callback<PurchaseEntriesResponse> getPurchaseEntriesCallback() {
        return new PurchaseEntriesCallback(this);
    }

    /**
     * PayPalClickListener2's payment screen answers here. A confirmed payment is sent as the
     * purchase, with its payment id, as Submit sends a card's; other results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // This is the extra key under which the PayPal SDK returns its PaymentConfirmation.
            PaymentConfirmation confirm = intent.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                purchaseEntries = PurchaseEntries.createPayPalPurchase(offer.getId(), confirm.getProofOfPayment().getPaymentId());
                // Calls the listener directly rather than waiting for a tap, so the PayPal path
                // submits even if the button was never enabled.
                mSubmitClickListener.onClick(submitButton);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().stopService(payPal.getServiceIntent(getActivity()));
    }

}

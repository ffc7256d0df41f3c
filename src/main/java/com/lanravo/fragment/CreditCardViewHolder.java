package com.lanravo.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;

/**
 * The pattern below is used for inflating {@link View}s containing references to other Views for the sake of
 * efficiency (to avoid repeated uses of
 * {@link View#findViewById(int)}).
 */
final class CreditCardViewHolder {
    
    /**
     * The additionalInputsView view of the credit card input group
     */
    final View additionalInputsView;
    
    /**
     * The {@link EditText} to contain the user's card number
     */
    final EditText cardNumber;
    
    /**
     * The {@link EditText} for the billings zip information
     */
    final EditText cardZip;

    /**
     * The {@link EditText} to contain the user's cvv
     */
    final EditText cardCvv;
    
    /**
     * The {@link EditText} to contain the user's expiration month
     */
    final EditText expireMonth;
    
    /**
     * The {@link TextView} containing the separator between the MM/YY
     */
    final TextView expireSeparator;
    
    /**
     * The {@link EditText} to contain the user's expiration year
     */
    final EditText expireYear;
    
    /**
     * The checkbox for saving the user's card information
     */
    final CheckBox saveCard;

    /**
     * Constructor for instantiating this class
     * 
     * @param inflater a {@link View} containing the credit card inputs
     */
    public CreditCardViewHolder(final View inflater) {
        additionalInputsView = ViewUtils.byId(inflater, R.id.skz_credit_card_spacer);
        cardNumber = ViewUtils.byId(inflater, R.id.skz_credit_card_input);
        cardZip = ViewUtils.byId(inflater, R.id.skz_credit_card_zip);
        cardCvv = ViewUtils.byId(inflater, R.id.skz_credit_card_cvv);
        expireMonth = ViewUtils.byId(inflater, R.id.skz_credit_card_expire_month);
        expireSeparator = ViewUtils.byId(inflater, R.id.skz_credit_card_expire_separator);
        expireYear = ViewUtils.byId(inflater, R.id.skz_credit_card_expire_year);
        saveCard = ViewUtils.byId(inflater, R.id.skz_credit_card_save_info);
    }
}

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
     * The spacer view of the credit card input group
     */
    final View spacer;
    
    /**
     * The {@link EditText} to contain the user's card number
     */
    final EditText cardInput;
    
    /**
     * The {@link EditText} for the billings zip information
     */
    final EditText zipInput;

    /**
     * The {@link EditText} to contain the user's cvv
     */
    final EditText cvvInput;
    
    /**
     * The {@link EditText} to contain the user's expiration month
     */
    final EditText expireMonthInput;
    
    /**
     * The {@link TextView} containing the separator between the MM/YY
     */
    final TextView expireSeparator;
    
    /**
     * The {@link EditText} to contain the user's expiration year
     */
    final EditText expireYearInput;
    
    /**
     * The checkbox for saving the user's card information
     */
    final CheckBox saveInfoCheckBox;

    /**
     * Constructor for instantiating this class
     * 
     * @param inflater a {@link View} containing the credit card inputs
     */
    public CreditCardViewHolder(final View inflater) {
        spacer = ViewUtils.byId(inflater, R.id.skz_credit_card_spacer);
        cardInput = (EditText) ViewUtils.byId(inflater, R.id.skz_credit_card_input);
        zipInput = (EditText) ViewUtils.byId(inflater, R.id.skz_credit_card_zip);
        cvvInput = (EditText) ViewUtils.byId(inflater, R.id.skz_credit_card_cvv);
        expireMonthInput = (EditText) ViewUtils.byId(inflater, R.id.skz_credit_card_expire_month);
        expireSeparator = (TextView) ViewUtils.byId(inflater, R.id.skz_credit_card_expire_separator);
        expireYearInput = (EditText) ViewUtils.byId(inflater, R.id.skz_credit_card_expire_year);
        saveInfoCheckBox = (CheckBox) ViewUtils.byId(inflater, R.id.skz_credit_card_save_info);
    }
}

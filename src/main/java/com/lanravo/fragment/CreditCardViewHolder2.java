/*
 * Holds the card entry views of one layout, looked up once by id in the constructor: the number,
 * expiry, CVV and ZIP fields, the save-info checkbox and a spacer view. The fields are final and
 * package-visible for direct reads.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;

final class CreditCardViewHolder2 {

    final EditText input;
    final EditText zip;
    final EditText cvv;
    final CheckBox saveInfo;
    final EditText expire;

    final View spacer;

    public CreditCardViewHolder2(View view) {
        spacer = ViewUtils.byId(view, R.id.skz_credit_card_spacer);
        input = ViewUtils.byId(view, R.id.skz_credit_card_input);
        zip = ViewUtils.byId(view, R.id.skz_credit_card_zip);
        cvv = ViewUtils.byId(view, R.id.skz_credit_card_cvv);
        expire = ViewUtils.byId(view, R.id.skz_credit_card_expire);
        saveInfo = ViewUtils.byId(view, R.id.skz_credit_card_save_info);
    }
}

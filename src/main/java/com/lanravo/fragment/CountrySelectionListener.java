/*
 * Reacts to the country spinner of the withdrawal personal-info fragment by recording the selected
 * country and adapting the zip and state fields. When the locale's country code equals the USA
 * string resource, the zip field accepts numbers only and the state field shows the state hint.
 * Any other country gets free-text zip input and the province hint.
 */
package com.lanravo.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import com.lanravo.R;

final class CountrySelectionListener implements AdapterView.OnItemSelectedListener {

    private WithdrawalPersonalInfoFragment fragment;

    CountrySelectionListener(WithdrawalPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.selCountry = fragment.countryList.get(position);
        if (fragment.selCountry.locale.getCountry().equals(fragment.getResources().getString(R.string.skz_personal_info_address_country_list_usa_item))) {
            fragment.mZipCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            fragment.mState.setHint(fragment.getResources().getString(R.string.skz_personal_info_address_state_hint));
        } else {
            fragment.mZipCode.setInputType(InputType.TYPE_CLASS_TEXT);
            fragment.mState.setHint(fragment.getResources().getString(R.string.skz_personal_info_address_province_hint));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the first list entry is used, but the zip and state field
        // settings are left as they were.
        fragment.selCountry = fragment.countryList.get(0);
    }
}

/*
 * Keeps ProfileInfoFragment.selCountry in step with the country selector and adjusts the address
 * form to match. When the US entry is chosen, the postal code field is shown with the state hint.
 * Otherwise the field is hidden and the province hint is used.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lanravo.R;

final class CountrySelectedListener
  implements AdapterView.OnItemSelectedListener
{
  private ProfileInfoFragment fragment;
  
  CountrySelectedListener(ProfileInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes countryList directly, so the adapter must list countries in the same order
    // as countryList.
    this.fragment.selCountry = this.fragment.countryList.get(position);
    // postal code and state hint only apply to the USA
    if (this.fragment.selCountry.locale.getCountry().equals(this.fragment.getResources().getString(R.string.skz_personal_info_address_country_list_usa_item)))
    {
      // The postal code is hidden outside the USA.
      this.fragment.postalCode.setVisibility(View.VISIBLE);
      this.fragment.state.setHint(R.string.skz_withdrawal_state_hint);
      return;
    }
    this.fragment.postalCode.setVisibility(View.GONE);
    this.fragment.state.setHint(R.string.skz_personal_info_address_province_hint);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent)
  {
    // With no selection the first list entry is used; an empty countryList would throw here.
    this.fragment.selCountry = this.fragment.countryList.get(0);
  }
}

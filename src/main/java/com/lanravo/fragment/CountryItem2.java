/*
 * Wraps a Locale so that the item's text is its country display name in the default locale.
 */
package com.lanravo.fragment;

import java.util.Locale;

final class CountryItem2 {

    Locale locale;

    public CountryItem2(WithdrawalPersonalInfoFragment fragment, Locale locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        return locale.getDisplayCountry();
    }
}

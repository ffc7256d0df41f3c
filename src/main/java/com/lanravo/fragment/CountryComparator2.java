/*
 * Orders CountryItem2 objects by their locale's country display name using plain String
 * comparison, so the order is case-sensitive and not locale-aware.
 */
package com.lanravo.fragment;

import java.util.Comparator;

final class CountryComparator2 implements Comparator {

    CountryComparator2(WithdrawalPersonalInfoFragment fragment) {}

    @Override
    public int compare(Object o1, Object o2) {
        CountryItem2 m1 = (CountryItem2) o1;
        CountryItem2 m2 = (CountryItem2) o2;

        return m1.locale.getDisplayCountry().compareTo(m2.locale.getDisplayCountry());
    }
}

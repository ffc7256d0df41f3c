/*
 * Casts both arguments to CountryItem, so sorting a collection that holds any other type throws
 * ClassCastException.
 */
package com.lanravo.fragment;

import java.util.Comparator;

/**
 * Orders countries with the United States first, the rest by display name.
 */
final class CountryComparator
  implements Comparator
{
  /**
   * The fragment argument is accepted but not kept.
   */
  CountryComparator(ProfileInfoFragment fragment) {}
  
  @Override
  public final int compare(Object first, Object second)
  {
    CountryItem firstItem = (CountryItem)first;
    CountryItem secondItem = (CountryItem)second;
    if (firstItem.isUnitedStates()) {
      return -1;
    }
    if (secondItem.isUnitedStates()) {
      return 1;
    }
    String str1 = firstItem.locale.getDisplayCountry();
    String str2 = secondItem.locale.getDisplayCountry();
    // Plain String compareTo on names shown in the default locale, so it is case-sensitive; for
    // example, France against Germany gives a negative result.
    return str1.compareTo(str2);
  }
}

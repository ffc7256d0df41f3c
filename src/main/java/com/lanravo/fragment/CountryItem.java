/*
 * Wraps a Locale as a country entry whose text form is its display name and which can tell whether
 * its country is the United States.
 */
package com.lanravo.fragment;

import java.util.Locale;

final class CountryItem
{
  Locale locale;
  
  /**
   * The fragment argument is not stored.
   */
  public CountryItem(ProfileInfoFragment fragment, Locale locale)
  {
    this.locale = locale;
  }
  
  public final boolean isUnitedStates()
  {
    // Compares three-letter ISO country codes ignoring case, so en_US and es_US both match.
    return this.locale.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country());
  }
  
  @Override
  public final String toString()
  {
    return this.locale.getDisplayCountry();
  }
}

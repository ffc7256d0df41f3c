/*
 * Relays the date picked in a DatePickerDialog to the fragment reached through the given click
 * listener, which displays it as the birth date.
 */
package com.lanravo.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    private BirthDatePickerClickListener birthDateFragment;
    BirthDateSetListener(BirthDatePickerClickListener fragment) {
        birthDateFragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based and is passed on unchanged, with the arguments
        // reordered to month, day, year.
        birthDateFragment.fragment.displayBirthDate(month, day, year);
    }
}

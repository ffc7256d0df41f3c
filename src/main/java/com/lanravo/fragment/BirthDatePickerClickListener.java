/*
 * Opens a spinner-only date picker for a birth date when its view is clicked, and lazily creates
 * the calendar held by the capture-age fragment. The chosen date goes to a BirthDateSetListener
 * built around this listener, so the fragment's mCalendar field is state shared between them.
 */
package com.lanravo.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lanravo.R;

import java.util.Calendar;

final class BirthDatePickerClickListener implements View.OnClickListener {

    final CaptureAgeFragment fragment;

    BirthDatePickerClickListener(CaptureAgeFragment captureAgeFragment) {
        this.fragment = captureAgeFragment;
    }

    @Override
    public void onClick(View v) {

        // The calendar is created on the first click only, so a calendar already set on the
        // fragment is kept and read as is.
        if (fragment.mCalendar == null) {
            fragment.mCalendar = Calendar.getInstance();
        }

        DatePickerDialog.OnDateSetListener birthDateSetListener
            = new BirthDateSetListener(this);

        // The picker opens MINIMAL_AGE years before the calendar's year, with the same month and
        // day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
            fragment.getActivity(),
            android.R.style.Theme_Holo_Dialog_MinWidth,
            birthDateSetListener,
            fragment.mCalendar.get(Calendar.YEAR) - fragment.MINIMAL_AGE,
            fragment.mCalendar.get(Calendar.MONTH),
            fragment.mCalendar.get(Calendar.DAY_OF_MONTH));

        //We want to set the dialog's background.
        datePickerDialog.getWindow()
            .setBackgroundDrawableResource(R.drawable.bg_date_picker);

        // We want to hide the calendar and only show the spinners.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        // The positive button gets the app's OK text, with the dialog itself as click listener, so
        // pressing it still runs the dialog's own date handling.
        datePickerDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            fragment.getText(R.string.skz_ok),
            datePickerDialog);

        datePickerDialog.show();
    }
}

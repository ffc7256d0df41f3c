/*
 * Keeps the contact-us fragment's chosen subject in step with the spinner by reading the
 * fragment's subject array at the selected position.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ContactUsSubjectListener implements AdapterView.OnItemSelectedListener {

    private ContactUsFragment fragment;

    ContactUsSubjectListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        fragment.mSubject = fragment.mTicketSubjects[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected the first subject is used, which needs the array to be non-empty.
        fragment.mSubject = fragment.mTicketSubjects[0];
    }
}

package com.lanravo.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Used to set up the property OnItemSelectedListener interface, {@code onItemSelected()} and {@code onNothingSelected()}
 * methods, for the FAQ page spinner
 * 
 * 
 */
final class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {
    private FAQFragment fragment;

    SubjectSelectedListener(FAQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.setupSubjectDetail(fragment.mSubjectIDArray[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}

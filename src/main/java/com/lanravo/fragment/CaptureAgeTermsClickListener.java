/*
 * Click handler that shows a new terms-of-service dialog on the capture-age fragment's manager,
 * under the tag "terms_of_service_dialog" so it can be looked up by that tag.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.fragment.dialog.TermsOfServiceDialog;

final class CaptureAgeTermsClickListener implements View.OnClickListener {

    private CaptureAgeFragment fragment;

    CaptureAgeTermsClickListener(CaptureAgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TermsOfServiceDialog.newInstance().show(fragment.getFragmentManager(), "terms_of_service_dialog");
    }
}

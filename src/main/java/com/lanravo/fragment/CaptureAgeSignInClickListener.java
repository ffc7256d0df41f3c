/*
 * Click handler that opens the sign-in screen through SignInFragment.show, using the capture-age
 * fragment's fragment manager.
 */
package com.lanravo.fragment;

import android.view.View;

final class CaptureAgeSignInClickListener implements View.OnClickListener {

    private CaptureAgeFragment fragment;

    CaptureAgeSignInClickListener(CaptureAgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SignInFragment.show(fragment.getFragmentManager());
    }
}

/*
 * Sign-in link on the existing-user welcome screen; it opens the sign-in fragment through the
 * welcome fragment's fragment manager.
 */
package com.lanravo.fragment;

import android.view.View;

final class WelcomeSignInClickListener implements View.OnClickListener {
    private WelcomeExistingFragment fragment;

    WelcomeSignInClickListener(WelcomeExistingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SignInFragment.show(this.fragment.getFragmentManager());
    }
}

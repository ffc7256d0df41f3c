package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Pops up a Fragment to sign in
 * 
 * 
 */
final class SignInClickListener implements View.OnClickListener {

    /**
     * Reference to the {@link FragmentManager}
     */
    private FragmentManager fragmentManager;

    /**
     * Constructor - provides the {@link View.OnClickListener} the {@link FragmentManager} to show the sign in dialog
     * with
     * 
     * @param fragment {@link FTUEFragment}
     * @param fragmentManager {@link FragmentManager}
     */
    SignInClickListener(FTUEFragment fragment, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        // display sign in dialog
        new SignInFragment().show(fragmentManager, "sign in");
    }
}

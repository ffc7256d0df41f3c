/*
 * Back button on the welcome-back screen: it pops one back-stack entry, then asks the host to
 * navigate home.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.activity.HomeActivity;

final class WelcomeBackClickListener implements View.OnClickListener {
    private WelcomeBackFragment fragment;

    WelcomeBackClickListener(WelcomeBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The cast that follows requires the host activity to be a HomeActivity.
        this.fragment.getFragmentManager().popBackStack();
        ((HomeActivity) this.fragment.getActivity()).navigateHome();
    }
}

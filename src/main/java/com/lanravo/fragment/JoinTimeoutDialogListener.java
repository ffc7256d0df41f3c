/*
 * Handles the buttons of the alert shown when joining a match fails with a network error. The
 * positive button retries the join. The negative button returns to the Play tab in HomeActivity,
 * or launches HomeActivity from any other host and finishes a WelcomeActivity host.
 */
package com.lanravo.fragment;

import android.content.Intent;

import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class JoinTimeoutDialogListener implements GeneralAlertDialog.NoticeDialogListener {
    private JoinMatchCallback joinCallback;

    JoinTimeoutDialogListener(JoinMatchCallback joinCallback) {
        this.joinCallback = joinCallback;
    }

    @Override
    public final void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {
        // Unlike the error listener, this path switches tabs without popping a back-stack entry
        // first.
        if (this.joinCallback.fragment.getActivity() instanceof HomeActivity) {
            HomeActivity.getHomeActivity().navigateHomeToTab(ReactHomeFragment.Tab.PLAY);
        } else {
            Intent intent = new Intent(this.joinCallback.activity, HomeActivity.class);
            intent.putExtra("hide_welcome_screen", true);
            this.joinCallback.fragment.startActivity(intent);
            if (this.joinCallback.activity instanceof WelcomeActivity) {
                this.joinCallback.activity.finish();
            }
        }
    }

    @Override
    public final void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        this.joinCallback.fragment.joinMatch();
    }
}

/*
 * Countdown dialog whose back button pops the fragment back stack only while the versus fragment's
 * mTimeToStart is above 3000. Otherwise the back press is ignored and the dialog stays open,
 * because super is never called.
 */
package com.lanravo.fragment;

import android.app.Dialog;
import android.content.Context;

final class StartCountdownDialog extends Dialog {
    private VersusFragment fragment;

    StartCountdownDialog(VersusFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (this.fragment.mTimeToStart > 3000) {
            this.fragment.getFragmentManager().popBackStackImmediate();
        }
    }
}

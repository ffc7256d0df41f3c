/*
 * Back control in the info fragment: a click runs the activity's back handling, the same as the
 * system back key.
 */
package com.lanravo.fragment;

import android.view.View;

final class TicketzInfoBackListener implements View.OnClickListener {
    private TicketzInfoFragment infoFragment;

    TicketzInfoBackListener(TicketzInfoFragment i) {
        infoFragment = i;
    }

    @Override
    public final void onClick(View v) {
        infoFragment.getActivity().onBackPressed();
    }
}

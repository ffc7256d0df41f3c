/*
 * Back button for the debug menu; it delegates to the host activity's onBackPressed, just like the
 * system back key.
 */
package com.lanravo.fragment;

import android.view.View;

final class DebugMenuBackClickListener implements View.OnClickListener {

    private DebugMenuFragment fragment;

    DebugMenuBackClickListener(DebugMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}

/*
 * Click listener that sends a tap on its view to the given details fragment's host activity as a
 * back press.
 */
package com.lanravo.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private TicketzDetailsFragment fragment;

    BackClickListener(TicketzDetailsFragment fragment2) {
        this.fragment=fragment2;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}

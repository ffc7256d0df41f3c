/*
 * Back button on the replay screen. Nothing happens without an activity. A HomeActivity host, or a
 * host whose intent asks for a replay or a custom replay, goes back normally; any other host is
 * told to show the PLOW screen.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.view.View;

import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.PLOWActivity;

final class ReplayBackClickListener implements View.OnClickListener {
    private WatchReplayFragment fragment;

    ReplayBackClickListener(WatchReplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            if (activity instanceof HomeActivity) {
                activity.onBackPressed();
            } else if (activity.getIntent().getIntExtra(PLOWActivity.PLOW_TYPE, PLOWActivity.CANCEL_MATCH) == PLOWActivity.SHOW_REPLAY || activity.getIntent().getIntExtra(PLOWActivity.PLOW_TYPE, PLOWActivity.CANCEL_MATCH) == PLOWActivity.SHOW_CUSTOM_REPLAY) {
                this.fragment.getActivity().onBackPressed();
            } else {
                this.fragment.changeFragmentsListener.showPLOW();
            }
        }
    }
}

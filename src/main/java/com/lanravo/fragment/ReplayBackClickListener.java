package com.lanravo.fragment;

import android.app.Activity;
import android.view.View;

import com.lanravo.activity.HomeActivity;

final class ReplayBackClickListener implements View.OnClickListener {
    private WatchReplayFragment fragment;

    ReplayBackClickListener(WatchReplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.getActivity();
        // Nothing happens if the fragment is detached.
        if (activity != null) {
            if (activity instanceof HomeActivity) {
                activity.onBackPressed();
            } else if (activity.getIntent().getIntExtra("plow_type", 321) == 323 || activity.getIntent().getIntExtra("plow_type", 321) == 322) {
                this.fragment.getActivity().onBackPressed();
            } else {
                this.fragment.changeFragmentsListener.showPLOW();
            }
        }
    }
}

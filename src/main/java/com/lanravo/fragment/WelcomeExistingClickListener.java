/*
 * Existing-user welcome button: it opens HomeActivity and sends a check-in for the fragment's
 * user, whose result is only logged. Nothing happens if the fragment has no activity.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;

final class WelcomeExistingClickListener implements View.OnClickListener {
    private WelcomeExistingFragment fragment;

    WelcomeExistingClickListener(WelcomeExistingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), HomeActivity.class));
            // The check-in is sent right after the activity start is requested and does not wait
            // for it; the request carries a DummyRequest body.
            ApiClient.getInstance(this.fragment.getActivity()).user().userCheckin(this.fragment.mUser.getId(), new UserApi.DummyRequest(), new UserCheckinCallback(this, this.fragment.getActivity()));
        }
    }
}

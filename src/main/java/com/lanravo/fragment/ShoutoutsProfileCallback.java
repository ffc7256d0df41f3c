/*
 * Stores the fetched user profile on the shoutouts fragment and redraws it through initProfile,
 * then hides the progress modal only if the shoutouts request has already finished, in step with
 * ShoutoutsListCallback. Failure clears the same flag, applies the same modal rule and shows a
 * generic friendly error alert.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.UserProfile;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ShoutoutsProfileCallback implements Callback<UserProfile> {

    private ShoutoutsFragment fragment;

    ShoutoutsProfileCallback(ShoutoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(UserProfile profile, Response response) {
        fragment.mRequestingProfile = false;
        fragment.mProfile = profile;

        fragment.initProfile();

        if (!fragment.mRequestingShoutouts) {
            fragment.hideProgressModal();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.mRequestingProfile = false;
        if (!fragment.mRequestingShoutouts) {
            fragment.hideProgressModal();
        }
        GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true)
            .show(fragment.getFragmentManager());
    }
}

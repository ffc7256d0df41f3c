/*
 * Stores another user's profile on a GeneralTrophiesFragment and refreshes its header when the
 * request succeeds; a failure is only logged.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.model.UserProfile;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for getting other user profile
 *
 */
final class OtherUserProfileCallback implements Callback<UserProfile> {
    private GeneralTrophiesFragment fragment;
    private FragmentActivity activity;

    /**
     * The activity is read once, when the callback is built, so a fragment not yet attached leaves
     * it null and success then does nothing.
     */
    OtherUserProfileCallback(final GeneralTrophiesFragment fragment) {
        this.fragment = fragment;
        activity = this.fragment.getActivity();
    }

    @Override
    public final void failure(final RetrofitError error) {
        Timber.d("Error in getting profile for trophy-home of other user.");
    }

    @Override
    public final void success(final UserProfile userProfile, final Response response) {
     // Make sure our view is still available
        if (activity != null && fragment.isAdded()) {
            fragment.mUserProfile = userProfile;
            fragment.updateHeader();
        }
    }

}

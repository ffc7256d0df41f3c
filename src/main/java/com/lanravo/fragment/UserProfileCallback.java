/*
 * Fetches the user's profile for the PLOW screen and stores it in mUserProfile on success. A
 * failure is only logged, so mUserProfile keeps its previous value.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.UserProfile;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class UserProfileCallback extends LanravoCallback {
    private PLOWFragment fragment;

    UserProfileCallback(PLOWFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    public final void success(Object object) {
        this.fragment.mUserProfile = (UserProfile) object;
    }

    public final void failure(LanravoError error) {
        Timber.e("Get User Profile error", error);
    }
}

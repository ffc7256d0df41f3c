/*
 * Checks in a user and only logs the outcome.
 */
package com.lanravo.activity;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

/**
 * Callback for checking in a user.
 */
final class UserCheckinCallback extends LanravoCallback {
    UserCheckinCallback(HomeActivity self, FragmentActivity fragmentManager, boolean showSimpleFragmentLoading) {
        // The base callback gets the fragment activity and false.
        super(fragmentManager, false);
    }

    @Override
    public final void failure(LanravoError error) {
        Timber.e("getUserCheckin failure");
    }

    /**
     * The raw LanravoCallback type makes the result an untyped Object, and it is not read.
     */
    @Override
    public final void success(Object o) {
        Timber.i("getUserCheckin success");
    }
}

package com.lanravo.activity;

import android.support.v4.app.ad;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.Timber;

import retrofit.SkillzError;

/**
 * Callback for checking in a user.
 */
final class UserCheckinCallback extends LanravoCallback {
    /**
     * The activity and the loading flag are not used, and the base always gets false. Both
     * outcomes are only logged.
     */
    UserCheckinCallback(HomeActivity self, ad fragmentManager, boolean showSimpleFragmentLoading) {
        super(fragmentManager, false);
    }

    @Override
    public final void failure(SkillzError error) {
        Timber.e("getUserCheckin failure");
    }

    @Override
    public final void success(Object o) {
        Timber.i("getUserCheckin success");
    }
}

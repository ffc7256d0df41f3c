/*
 * Stores the returned UserProfile on the trophy fragment and redraws its header; failures leave
 * the previous profile and header in place.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.UserProfile;

import retrofit.LanravoError;

final class TrophyProfileCallback extends LanravoCallback {
    private TrophyHomeFragment trophyFragment;

    TrophyProfileCallback(TrophyHomeFragment t, FragmentActivity context) {
        super(context);
        trophyFragment = t;
    }

    @Override
    public final void success(Object data) {
        UserProfile user = (UserProfile) data;
        trophyFragment.userProfile = user;
        trophyFragment.updateHeader();
    }

    @Override
    public final void failure(LanravoError error) {}
}

/*
 * Sends a username change for the current user. It builds a patch holding only the new name,
 * addresses it by the id of the user stored in preferences, and passes an UsernameUpdateCallback.
 * That callback reads this listener's fragment to update the account screen.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.UsernameInfoUpdateListener;

final class UsernameUpdateListener implements UsernameInfoUpdateListener {
    /**
     * Package-visible so UsernameUpdateCallback can reach the dialog and views it changes.
     */
    final MyAccountFragment fragment;
    UsernameUpdateListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void updateUsername(String newUsername) {
        UserApi.UserPatch userPatch = new UserApi.UserPatch();
        userPatch.username = newUsername;
        FragmentActivity activity = fragment.getActivity();
        ApiClient.getInstance(activity).user().updateUser(LanravoUserPreferences.instance(activity).getUser().getId(), userPatch, new UsernameUpdateCallback(this, activity));
    }
}

/*
 * Fetches the friend invitation that the share button uses. A fresh invitation is kept on the
 * fragment and cached in global preferences. On failure the cached one is read back, and the share
 * button is hidden when there is none. The progress dialog is dismissed on either path.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.FriendInvitation;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class FriendInvitationCallback2 extends LanravoCallback {
    private PLOWFragment fragment;

    FriendInvitationCallback2(PLOWFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    public final void success(Object object) {
        FriendInvitation invitation = (FriendInvitation) object;
        ProgressModalDialog.dismiss(this.fragment.getFragmentManager());
        this.fragment.friendInvitation = invitation;
        // Nothing is cached or read back while mPrefs is null.
        if (this.fragment.mPrefs != null) {
            this.fragment.prefGlobal.saveFriendInvitation(invitation);
        }
    }

    public final void failure(LanravoError error) {
        ProgressModalDialog.dismiss(this.fragment.getFragmentManager());
        Timber.e("Get Friend Invite Error", error);
        if (this.fragment.mPrefs != null) {
            this.fragment.friendInvitation = this.fragment.prefGlobal.getFriendInvitation();
        }
        // ShareClickListener reads friendInvitation when the tournament has no share message, so
        // without an invitation the button is removed.
        if (this.fragment.friendInvitation == null) {
            this.fragment.shareButton.setVisibility(View.GONE);
        }
    }
}

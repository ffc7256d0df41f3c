/*
 * Continues the avatar-save flow after the upload. A changed username is updated next; otherwise
 * tournaments are loaded for a game start, or else the user is refetched and the flow completed. A
 * failed upload shows an alert.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

import retrofit.LanravoError;

final class UpdateAvatarCallback extends LanravoCallback {
    private PickAvatarFragment fragment;

    UpdateAvatarCallback(PickAvatarFragment pickAvatarFragment, FragmentActivity activity) {
        super(activity);
        this.fragment = pickAvatarFragment;
    }

    public final void success(Object object) {
        if (this.fragment.hasUpdatedUsername()) {
            this.fragment.updateUsername();
        } else if (this.fragment.mStartGameOnFinish) {
            this.fragment.getTournaments();
        } else {
            // getUser runs asynchronously with its own callback, so completeFlow is called without
            // waiting for the reply.
            this.fragment.mUserApi.getUser(this.fragment.mUser.getId(), this.fragment.getUserCallback());
            this.fragment.completeFlow();
        }
    }

    public final void failure(LanravoError error) {
        GeneralAlertDialog.newInstance(R.string.skz_update_avatar_error, false, true)
                .show(this.fragment.getFragmentManager());
    }
}

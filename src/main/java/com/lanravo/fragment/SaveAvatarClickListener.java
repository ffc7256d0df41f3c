/*
 * Save button handler of the avatar picker, which chooses one next step in order: upload a newly
 * picked bitmap, else update a changed username, else load tournaments when a game should start,
 * else complete the flow. In production it first sends the user's id as the tracking identity.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.LanravoPreferences;

final class SaveAvatarClickListener implements View.OnClickListener {
    private PickAvatarFragment fragment;

    SaveAvatarClickListener(PickAvatarFragment pickAvatarFragment) {
        this.fragment = pickAvatarFragment;
    }

    public final void onClick(View v) {
        if (LanravoPreferences.instance(this.fragment.getActivity()).isProductionEnvironment()) {
            TrackManager.initTracker(this.fragment.getActivity().getApplicationContext());
            TrackManager.sendIdentityLinkEvent(this.fragment.mPrefs.getUser().getId());
        }
        // Only one branch runs, because after a successful upload UpdateAvatarCallback goes on to
        // the username and tournament steps.
        if (this.fragment.mBitmap != null) {
            this.fragment.uploadAvatar();
        } else if (this.fragment.hasUpdatedUsername()) {
            // A name over 26 characters gets an alert and no request; exactly 26 is allowed.
            if (this.fragment.mUsername.getText().toString().length() > 26) {
                GeneralAlertDialog.newInstance(R.string.skz_username_length_exceed_limit, false, true)
                        .show(this.fragment.getFragmentManager());
            } else {
                this.fragment.updateUsername();
            }
        } else if (this.fragment.mStartGameOnFinish) {
            this.fragment.getTournaments();
        } else {
            this.fragment.completeFlow();
        }
    }
}

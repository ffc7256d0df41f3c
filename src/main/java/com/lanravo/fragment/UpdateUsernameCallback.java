/*
 * Retrofit callback for the username update in the avatar flow. Success stores the returned user
 * on the fragment and in preferences, then either loads tournaments for a game start or dismisses
 * the progress dialog and completes the flow. Every failure is reported as the username already
 * existing, whatever the error.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UpdateUsernameCallback implements Callback {
    private PickAvatarFragment fragment;
    private FragmentManager fragmentManager;
    private FragmentActivity activity;

    UpdateUsernameCallback(PickAvatarFragment pickAvatarFragment,
                           FragmentManager fragmentManager, FragmentActivity activity) {
        this.fragment = pickAvatarFragment;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public final void success(Object object, Response response) {
        User user = (User) object;
        this.fragment.mUser = user;
        this.fragment.mPrefs.updateUser(user);
        // On the tournament path the progress dialog is not dismissed in this method.
        if (this.fragment.mStartGameOnFinish) {
            this.fragment.getTournaments();
        } else {
            ProgressModalDialog.dismiss(this.fragmentManager);
            this.fragment.completeFlow();
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        GeneralAlertDialog dialog = GeneralAlertDialog
                .newInstance(this.fragment.getString(R.string.skz_username_already_exists));
        // These button settings are static calls on the class, so they must come before show to
        // apply to this dialog.
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setShowOkButton(true);
        // The alert is shown through the activity's support fragment manager, while the progress
        // dialog is dismissed through the manager passed in.
        dialog.show(this.activity.getSupportFragmentManager());
        ProgressModalDialog.dismiss(this.fragmentManager);
    }
}

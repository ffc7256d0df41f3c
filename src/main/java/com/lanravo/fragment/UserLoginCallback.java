/*
 * Completes sign-in once the user record arrives: the User is stored in the fragment's
 * preferences, a check-in request is sent, the tutorial and first-launch flags are set and the
 * home screen is opened. In the production environment the tracker is started and linked to the
 * user id first. Failure only shows a friendly error alert on the stored fragment manager.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.User;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

import retrofit.LanravoError;

final class UserLoginCallback extends LanravoCallback {

    private SignInFragment fragment;
    private FragmentActivity activity;
    private android.support.v4.app.FragmentManager manager;

    UserLoginCallback(SignInFragment fragment, FragmentActivity hostActivity, boolean showProgressDialog,
        boolean isAutoLogin, FragmentActivity display,
        android.support.v4.app.FragmentManager fragmentManager) {
        super(hostActivity, false, false);
        this.fragment = fragment;
        this.activity = display;
        this.manager = fragmentManager;
    }

    @Override
    public void success(Object userObj) {
        // The untyped result is cast to User, so any other payload throws ClassCastException here.
        final User user = (User) userObj;

        if (LanravoPreferences.instance(activity).isProductionEnvironment()) {
            TrackManager.initTracker(activity.getApplicationContext());
            TrackManager.sendIdentityLinkEvent(user.getId());
        }

        fragment.mPrefs.updateUser(user);
        // The check-in result is not awaited; the flag updates and navigation below run right
        // away.
        fragment.mUserApi.userCheckin(user.getId(), new UserApi.DummyRequest(), new CheckinCallback(this, activity));
        LanravoUserPreferences.instance(activity).setSeenMainTutorial(true);
        LanravoUserPreferences.instance(activity).setFirstLaunch(false);
        if (activity != null) {
            // The keyboard is hidden, and stays hidden if it already is.
            ViewUtils.hideKeyboard(fragment.getView());

            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("hide_welcome_screen", true);
            intent.putExtra("USER_DID_LOGIN", true);
            // When the host is the welcome screen it is finished, so going back from home does not
            // return to it; the intent is then started from the fragment.
            if (activity instanceof WelcomeActivity) {
                activity.finish();
            }
            fragment.startActivity(intent);
        }
    }

    @Override
    public void failure(LanravoError error) {
        GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true).show(manager);
    }
}

/*
 * Callback for fetching the user's personal info on the withdrawal screen. Both outcomes dismiss
 * the progress modal. Only success stores the info, fills the form and validates it, and only
 * while the fragment is added and had an activity.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.UserPersonalInfo;

import retrofit.LanravoError;

final class PersonalInfoFetchCallback extends LanravoCallback<UserPersonalInfo> {
    private WithdrawalPersonalInfoFragment fragment;
    private Activity activity;
    private FragmentManager fragmentManager;

    PersonalInfoFetchCallback(WithdrawalPersonalInfoFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
        // The activity and fragment manager are read from the fragment when the callback is built,
        // not when it fires; the activity argument goes only to the superclass.
        this.activity = this.fragment.getActivity();
        this.fragmentManager = this.fragment.getFragmentManager();
    }

    @Override
    public final void failure(LanravoError error) {
        ProgressModalDialog.dismiss(this.fragmentManager);
    }

    @Override
    public final void success(UserPersonalInfo userPersonalInfo) {
        ProgressModalDialog.dismiss(this.fragmentManager);
        if (this.activity != null && this.fragment.isAdded()) {
            this.fragment.mUserPersonalInfo = userPersonalInfo;
            this.fragment.setFragmentValues();
            this.fragment.isInfoValid(this.fragmentManager);
        }
    }
}

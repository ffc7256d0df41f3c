/*
 * Handles the reply to a personal-info request made for a CaptureAgeFragment. On success it writes
 * the fragment's chosen date into the returned info and sends it back through the fragment's user
 * API, with the fragment's birth-date callback handling that second reply. On failure it only
 * dismisses the progress modal.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.UserPersonalInfo;

import retrofit.LanravoError;

final class BirthDateUpdateCallback extends LanravoCallback<UserPersonalInfo> {

    private CaptureAgeFragment fragment;
    private FragmentManager fragmentManager;

    BirthDateUpdateCallback(CaptureAgeFragment fragment, android.support.v4.app.FragmentActivity context, FragmentManager fragmentManager) {
        super(context);
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void failure(LanravoError lanravoError) {
        // No further request runs after a failure, so the modal is closed here; success leaves it
        // open while the chained update runs.
        ProgressModalDialog.dismiss(fragmentManager);
    }

    @Override
    public void success(UserPersonalInfo userPersonalInfo) {
        // The returned object is changed in place and sent back, so every other field from the
        // server stays as received.
        UserPersonalInfo userPersonalInfoObj = userPersonalInfo;
        // The date is read from mCalendar when the reply arrives and is formatted with
        // UserPersonalInfo.PARSER.
        userPersonalInfoObj.setBirthDate(UserPersonalInfo.PARSER.format(fragment.mCalendar.getTime()));
        fragment.mUserApi.updateUserPersonalInfo(fragment.mUser.getId(), userPersonalInfoObj, fragment.mUpdateBirthDateCallback);
    }
}

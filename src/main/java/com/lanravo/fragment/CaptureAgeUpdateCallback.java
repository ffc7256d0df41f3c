/*
 * Retrofit callback for the request that saves personal info from the age-capture screen. Both
 * paths close the progress modal first. A failure with HTTP 422 shows a platform alert with the
 * capture-age error text, while any other status shows the general error dialog. Success stores
 * the returned birth date in preferences, closes the fragment and tells its listener, if one is
 * set, that the age is over 18.
 */
package com.lanravo.fragment;

import android.app.AlertDialog;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.UserPersonalInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CaptureAgeUpdateCallback implements Callback<UserPersonalInfo> {
    private CaptureAgeFragment fragment;

    CaptureAgeUpdateCallback(CaptureAgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(RetrofitError error) {
        ProgressModalDialog.dismiss(fragment.getFragmentManager());

        Response response = error.getResponse();

        // network errors carry no response
        switch (response != null ? response.getStatus() : 0) {
            // Only 422 gets the age-specific alert; for example, a network failure maps to status
            // 0 and takes the default branch.
            case 422:
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.skz_capture_age_error_title)
                        .setMessage(R.string.skz_capture_age_error_message)
                        .setNegativeButton(R.string.skz_ok, null);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            default:
                GeneralAlertDialog.newInstance(error).show(fragment.getFragmentManager());
                break;
        }

    }

    @Override
    public void success(UserPersonalInfo userPersonalInfo, Response response) {
        UserPersonalInfo userPersonalInfoObj = userPersonalInfo;

        // The birth date is stored from the server response, not from the local calendar.
        fragment.mPrefs.setBirthDate(userPersonalInfoObj.getBirthDate());

        ProgressModalDialog.dismiss(fragment.getFragmentManager());
        // Dismissal is requested before the listener is told, so the listener never runs with this
        // dialog still pending.
        fragment.dismiss();
        if (fragment.mListener != null) {
            fragment.mListener.ageIsOver18();
        }
    }
}

package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Trophy;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback class to show User and Other User trophies
 *
 */
final class GeneralTrophiesCallback implements Callback<Trophy[]> {
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    final GeneralTrophiesFragment fragment;
    GeneralTrophiesCallback(final GeneralTrophiesFragment fragment) {
        this.fragment = fragment;
        // The activity and fragment manager are captured at construction. The checks below test
        // the activity from that time, not the fragment's current one.
        activity = this.fragment.getActivity();
        fragmentManager = this.fragment.getFragmentManager();
    }
    @Override
    public final void failure(final RetrofitError error) {
        // The modal is dismissed even when the fragment is no longer added.
        ProgressModalDialog.dismiss(fragmentManager);
        // Make sure our view is still available
        if (activity != null && fragment.isAdded()) {
            final NoticeDialogListener listener = new GeneralTrophiesDialogListener(this);
            final GeneralAlertDialog alertDialog =
                    GeneralAlertDialog.newInstance(error, GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
            // The listener is set on GeneralAlertDialog itself, not on the alertDialog instance.
            GeneralAlertDialog.setListener(listener);
            alertDialog.show(fragmentManager);
        }
    }

    @Override
    public final void success(final Trophy[] trophies, final Response response) {
            // Make sure our view is still available
        if (activity != null && fragment.isAdded()) {
                // While attached, this branch leaves the progress modal up and goes on to
                // updateMyTrophies. mOtherUserTrophies holds only what filterEarnedTrophies
                // returned.
                fragment.mOtherUserTrophies = fragment.filterEarnedTrophies(trophies);
            // Load the user's own trophies next.
                fragment.updateMyTrophies(activity);
            } else {
                // The view is gone; dismiss the progress dialog if any.
                ProgressModalDialog.dismiss(fragmentManager);
            }
        }

    }

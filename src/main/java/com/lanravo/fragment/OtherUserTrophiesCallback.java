/*
 * Handles the reply to the request for another user's trophies shown in a GeneralTrophiesFragment.
 * Either outcome first dismisses the progress modal. On success, while the fragment is still
 * added, the earned trophies are indexed and a new TrophyAdapter is set from the fragment's
 * other-user trophies and that index. On failure an HTTP connection error alert is shown, whose
 * positive button reloads the user's trophies and profile.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Trophy;
import com.lanravo.trophies.TrophyAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback class for getting other users trophy data
 *
 */
final class OtherUserTrophiesCallback implements Callback<Trophy[]> {
    private FragmentManager fragmentManager;
    final FragmentActivity activity;
    final GeneralTrophiesFragment fragment;

    OtherUserTrophiesCallback(final GeneralTrophiesFragment fragment, final FragmentActivity callbackActivity) {
        this.fragment = fragment;
        this.activity = callbackActivity;
        // The fragment manager is captured once here and used later both to dismiss progress and
        // to show the alert.
        fragmentManager = this.fragment.getFragmentManager();
    }

    @Override
    public final void failure(final RetrofitError error) {
        ProgressModalDialog.dismiss(fragmentManager);
        // Make sure our view is still available
        if (activity != null && fragment.isAdded()) {
            final NoticeDialogListener listener = new OtherUserTrophiesDialogListener(this);
            final GeneralAlertDialog alertDialog =
                    GeneralAlertDialog.newInstance(error, GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
            // setListener is called on the dialog class rather than the new instance, and it runs
            // before show so the alert's buttons reach this listener.
            GeneralAlertDialog.setListener(listener);
            alertDialog.show(fragmentManager);
        }
    }

    @Override
    public final void success(final Trophy[] trophies, final Response response) {
        ProgressModalDialog.dismiss(fragmentManager);
        // Make sure our view is still available
        if (activity != null && fragment.isAdded()) {
            // This runs before the adapter is built, and the adapter then reads mOtherUserTrophies
            // and mIndexOfOtherTrophies from the fragment.
            fragment.filterIndexOfEarned(trophies);
            // Load the data into the adapter.
            fragment.setAdapter(new TrophyAdapter(fragment.getActivity(), fragment.mOtherUserTrophies, fragment.mIndexOfOtherTrophies));
        }
    }
}

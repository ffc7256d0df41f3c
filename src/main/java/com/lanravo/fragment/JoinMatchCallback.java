/*
 * Callback for the join-match request made by the versus fragment. Success records the match as
 * current for the tournament, starts the game and then refreshes the user. Failure shows an alert
 * whose listener can retry the join or leave. Both paths do nothing once the fragment is no longer
 * added.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.model.Match;
import com.lanravo.util.GameUtils;
import com.lanravo.util.Timber;
import com.lanravo.util.UserUtils;

import retrofit.RetrofitError;
import retrofit.LanravoError;

final class JoinMatchCallback extends LanravoCallback<Match> {
    /**
     * Package-visible so that the dialog listeners can retry the join and start activities through
     * this callback.
     */
    final VersusFragment fragment;
    final FragmentActivity activity;

    JoinMatchCallback(VersusFragment fragment, Context context, FragmentManager fragmentManager, boolean showProgress, boolean showErrors, FragmentActivity activity) {
        super(context, fragmentManager, false, true);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void failure(LanravoError error) {
        if (fragment.isAdded()) {
            // Errors of the NETWORK kind get the timeout dialog, whose listener is passed into
            // newInstance; every other error gets the general error dialog.
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                JoinTimeoutDialogListener timeoutListener = new JoinTimeoutDialogListener(this);
                GeneralAlertDialog.newInstance(error, GeneralAlertDialogType.TIMEOUT_ON_JOIN_MATCH, timeoutListener)
                        .show(this.fragment.getFragmentManager());
            } else {
                JoinErrorDialogListener errorListener = new JoinErrorDialogListener(this);
                GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(error);
                // The listener is set through the static setter after the dialog is created and
                // before it is shown.
                GeneralAlertDialog.setListener(errorListener);
                dialog.show(this.fragment.getFragmentManager());
            }
        }
    }

    @Override
    public final void success(Match match) {
        if (fragment.isAdded()) {
            LanravoContext.setCurrentMatch(this.fragment.mTournament, match);
            try {
                GameUtils.startGame(this.activity);
            } catch (Exception exception) {
                // If starting the game throws, the error is logged and shown as a toast, so the
                // failure does not propagate out of the callback.
                Timber.e(exception, this.fragment.getString(R.string.skz_vs_fail_join_match), new Object[0]);
                this.fragment.placeholderToast(this.fragment.getString(R.string.skz_vs_fail_join_match));
            } finally {
                // This runs in finally, so the user is refreshed whether or not the game started.
                UserUtils.updateUser(this.activity);
            }
        }
    }
}

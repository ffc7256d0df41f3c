/*
 * Adapts Retrofit's two-argument callbacks to a one-argument success and a LanravoError failure,
 * and adds shared failure UI. On failure it decodes the server error and shows at most one UI
 * response: the app-disabled fragment, the account switch dialog or the generic alert. The choice
 * depends on the HTTP status, the error name, the error kind, the stored grant and the two flags.
 * After that it always calls the subclass failure. The context and fragment manager are captured
 * once, at construction.
 */
package com.lanravo.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.AppDisabledFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.SwitchAccounts;
import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.LanravoError;
import retrofit.client.Response;

/**
 * Base for API callbacks. A Retrofit failure gets default UI handling, then is forwarded as a
 * LanravoError; success drops the Response.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class LanravoCallback<T> implements Callback<T> {
    private final Context applicationContext;
    private final FragmentManager fragmentManager;
    private final boolean showDefaultErrorDialog;
    private final boolean allowSignOn;
    /**
     * HTTP 403; together with the error name PERMISSION_DENIED it triggers the app-disabled
     * fragment.
     */
    private final int LANRAVO_APP_BLOCK_HTTP_ERROR = 403;

    /**
     * Defaults: the error dialog is shown and the sign-on prompt is allowed.
     */
    public LanravoCallback(final FragmentActivity activity) {
        this(activity, true);
    }

    /**
     * The sign-on prompt is allowed by default.
     */
    public LanravoCallback(final FragmentActivity activity, final boolean showDefaultErrorDialog) {
        this(activity, showDefaultErrorDialog, true);
    }

    public LanravoCallback(final FragmentActivity activity,
                          final boolean showDefaultErrorDialog,
                          final boolean allowSignOn) {
        // A null activity means no UI on failure, but the LanravoError is still delivered.
        if (activity != null) {
            this.applicationContext = activity.getApplicationContext();
            this.fragmentManager = activity.getSupportFragmentManager();
        } else {
            this.applicationContext = null;
            this.fragmentManager = null;
        }
        this.showDefaultErrorDialog = showDefaultErrorDialog;
        this.allowSignOn = allowSignOn;
    }

    /**
     * Lets callers supply the context and fragment manager directly, without an activity.
     */
    public LanravoCallback(final Context applicationContext,
                          final FragmentManager fragmentManager,
                          final boolean showDefaultErrorDialog,
                          final boolean allowSignOn) {
        this.applicationContext = applicationContext;
        this.fragmentManager = fragmentManager;
        this.showDefaultErrorDialog = showDefaultErrorDialog;
        this.allowSignOn = allowSignOn;
    }

    @Override
    public void failure(RetrofitError error) {
        // Server error decoded from the Retrofit error; the null check below lets a missing value
        // skip the app-disabled branch.
        com.lanravo.model.Error lanravoError = GeneralAlertDialog.errorFromRetrofitError(error);
        Response response = error.getResponse();
        // UI is shown only when a fragment manager exists and its isDestroyed() returns false.
        if (this.fragmentManager != null && !this.fragmentManager.isDestroyed()) {
            LanravoPreferences prefs = LanravoPreferences.instance(this.applicationContext);
            // The branch order sets priority: a blocked app beats the sign-on prompt, which beats
            // the generic alert, so each failure adds at most one UI element.
            if (response != null && lanravoError != null
                    && response.getStatus() == LANRAVO_APP_BLOCK_HTTP_ERROR
                    && "PERMISSION_DENIED".equals(lanravoError.name)) {
                AppDisabledFragment fragment = new AppDisabledFragment();
                this.fragmentManager.beginTransaction()
                                    .add(fragment, "appDisabledFragment")
                                    .commit();
            } else if (this.allowSignOn && (RetrofitError.Kind.CONVERSION.equals(error.getKind())
                    || prefs.getGrant() == null)) {
                // Reached when sign-on is allowed and either the response could not be converted
                // or no grant is stored; the dialog is set to exit on cancel.
                SwitchAccounts dialog = new SwitchAccounts();
                dialog.setExitOnCancel(true);
                this.fragmentManager.beginTransaction().add(dialog, "dialog").commit();
            } else if (this.showDefaultErrorDialog) {
                // The generic alert appears only when neither special case applies and
                // showDefaultErrorDialog is true.
                GeneralAlertDialog newFragment = GeneralAlertDialog.newInstance(error);
                newFragment.show(this.fragmentManager);
            }
        }
        // Runs whether or not UI was shown, and wraps the RetrofitError for the subclass.
        failure(new LanravoError(error));
    }

    /**
     * Drops the HTTP Response, so subclasses that need the status or headers must override this
     * method.
     */
    @Override
    public void success(T data, Response response) {
        success(data);
    }

    public abstract void failure(LanravoError error);

    public abstract void success(T data);
}

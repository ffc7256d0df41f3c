package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.util.LanravoUserPreferences;

/**
 * Asks the user to rate the app. It offers no thanks, remind later and rate now, and each button's
 * listener holds this fragment.
 */
public class RateAppDialog extends DialogFragment {

    public static final String RATE_APP_DIALOG_KEY = "rate_app_dialog";

    LanravoUserPreferences mPrefs;

    /**
     * Set in onCreateDialog. launchPlayStore formats its URL with it, so it is filled only once
     * the dialog has been built.
     */
    private String mAppPackageName;

    /**
     * Listeners
     */
    private DialogInterface.OnClickListener mNoThanksClickListener = new RateAppReminderClickListener(this);

    private DialogInterface.OnClickListener mRemindMeClickListener = new RateAppRemindLaterListener(this);

    private DialogInterface.OnClickListener mRateAppNowClickListener = new RateAppRateListener(this);

    public RateAppDialog() {
        // Required empty public constructor
    }//RateAppDialog

    /**
     * Helper method used to open the Play Store URL formatted with this app's package name
     *
     * @param stringId The String resId of the URL to be launched
     */
    final void launchPlayStore(int stringId) {
        // Retrieve the URL based on the passed in resource Id
        String URL = getResources().getString(stringId, mAppPackageName);
        // Create a new VIEW Intent using the url
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
    }//launchPlayStore

    public static RateAppDialog newInstance() {
        return new RateAppDialog();
    }//newInstance

    /**
     * Helper method to launch the Lanravo Home activity
     */
    final void startHomeActivity() {
        if (getActivity() != null) {
            // Skipped once detached, because getActivity() then returns null.
            getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
        }//if
    }//startHomeActivity


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPrefs = LanravoUserPreferences.instance(activity);
    }//onAttach

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press or an outside touch closes the dialog without running any of the three button
        // listeners.
        setCancelable(true);
    }//onCreate

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Save a reference to the application's package name
        mAppPackageName = getActivity().getApplicationContext().getPackageName();

        final ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
        final PackageManager packageManager = getActivity().getPackageManager();
        // The label is formatted into the title through skz_rate_app_title.
        String appName = (String) packageManager.getApplicationLabel(applicationInfo);

        // The negative, neutral and positive slots map to no thanks, remind later and rate now.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.skz_rate_app_title, appName))
                .setMessage(R.string.skz_rate_app_prompt)
                .setNegativeButton(R.string.skz_rate_app_no_thanks, mNoThanksClickListener)
                .setNeutralButton(R.string.skz_rate_app_remind, mRemindMeClickListener)
                .setPositiveButton(R.string.skz_rate_app_now, mRateAppNowClickListener)
                .create();
    }//onCreateDialog

}//RateAppDialog

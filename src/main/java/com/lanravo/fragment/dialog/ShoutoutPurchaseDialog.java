package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.model.Shoutout;
import com.lanravo.model.User;
import com.lanravo.shoutout.ShoutoutListener;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

/**
 * Confirms the purchase of a shoutout. Only the positive button starts the purchase; the negative
 * one just closes the dialog.
 */
public class ShoutoutPurchaseDialog extends DialogFragment {

    public static final String SHOUTOUT_PURCHASE_DIALOG_KEY = "shoutout_purchase_dialog";

    /**
     * Bundle key shared by newInstance and onCreateDialog.
     */
    private static final String ARG_SHOUTOUT = ".shoutout";

    Shoutout mShoutout;

    UserApi mUserApi;
    /**
     * The logged-in user, read in onAttach from LanravoUserPreferences.
     */
    User mUser;

    /**
     * Stays null unless the target fragment implements ShoutoutListener, so check it before
     * calling.
     */
    ShoutoutListener mListener;


    public ShoutoutPurchaseDialog() {
        // Required Empty Constructor
    }//ShoutoutPurchaseDialog

    /**
     * A new callback is built on each call. It holds this fragment and whatever getActivity()
     * returns at that moment, which is null once detached.
     */
    final Callback<Shoutout> getPurchaseCallback() {
        // Return a new ShoutoutPurchaseCallback with a reference to ourself and our activity
        return new ShoutoutPurchaseCallback(this, getActivity());
    }//getPurchaseCallback

    /**
     * Used to create a new instance of the ShoutoutPurchaseDialog with the given shoutout.
     *
     * @param shoutout The Shoutout to be purchased
     * @return A new instance of this object containing the passed in information
     */
    public static ShoutoutPurchaseDialog newInstance(Shoutout shoutout) {
        // Create the new Dialog Fragment
        ShoutoutPurchaseDialog dialog = new ShoutoutPurchaseDialog();

        // Create the arguments bundle
        Bundle args = new Bundle();
        dialog.setArguments(args);

        // Place the shoutout inside the arguments bundle
        args.putParcelable(ARG_SHOUTOUT, shoutout);

        // Return the new instance
        return dialog;
    }//newInstance

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Get a reference to an API Client
        mUserApi = ApiClient.getInstance(activity).user();
        // Get a reference to the logged in User
        mUser = LanravoUserPreferences.instance(activity).getUser();
        // Check if the parent is listening
        if (getTargetFragment() instanceof ShoutoutListener) {
            // Instantiate the listener with the parent
            mListener = (ShoutoutListener) getTargetFragment();
        }//if
    }//onAttach

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }//onCreate

    /**
     * Reads the shoutout from the arguments each time the dialog is built. newInstance must get a
     * non-null shoutout, or getText throws.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pull the shoutout from the passed in arguments
        mShoutout = getArguments().getParcelable(ARG_SHOUTOUT);

        // Get the message for the dialog
        String title = getString(R.string.skz_shoutout_purchase_title, mShoutout.getText());
        String prompt = getString(R.string.skz_shoutout_purchase_prompt, mShoutout.getPrice());

        // The negative button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setMessage(prompt)
            .setNegativeButton(R.string.skz_sign_in_forgot_cancel, null)
            .setPositiveButton(R.string.skz_shoutout_purchase, new ShoutoutPurchaseConfirmListener(this))
            .create();
    }//onCreateDialog

}//ShoutoutPurchaseDialog

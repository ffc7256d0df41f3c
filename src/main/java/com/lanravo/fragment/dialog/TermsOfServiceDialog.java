package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

/**
 * Displays a confirmation Dialog Fragment asking whether to exit the terms of service
 */
public class TermsOfServiceDialog extends DialogFragment {

    public static final String TERMS_OF_SERVICE_DIALOG_KEY = "terms_of_service_dialog";


    public TermsOfServiceDialog() {
        // Required Empty Constructor
    }//TermsOfServiceDialog

    /**
     * Constructs a new instance of the TermsOfServiceDialog
     *
     * @return A new Instance of TermsOfServiceDialog
     */
    public static TermsOfServiceDialog newInstance() {

        // Create a new Dialog Fragment
        return new TermsOfServiceDialog();

    }//newInstance

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press or an outside touch closes the dialog, the same as the negative button.
        setCancelable(true);
    }//onCreate

    /**
     * The negative button only closes the dialog; TermsOfServiceClickListener runs only on the
     * positive one.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Return a newly constructed and built AlertDialog
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.skz_capture_age_terms_exit_title)
                .setMessage(R.string.skz_capture_age_terms_exit_message)
                .setNegativeButton(R.string.skz_capture_age_terms_no, null)
                .setPositiveButton(R.string.skz_capture_age_terms_Yes, new TermsOfServiceClickListener(this))
                .create();

    }//onCreateDialog

}//TermsOfServiceDialog

package com.lanravo.fragment;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * The functionality used when a dialog button is pushed
 * 
 * 
 */
final class FaqHomePageDialogListener implements GeneralAlertDialog.NoticeDialogListener {

    /**
     * Base {@link com.lanravo.fragment.FAQFragment}
     */
    private FAQFragment fragment;

    /**
     * Constructor for the {@link com.lanravo.fragment.FAQFragment} to give this listener a reference to it in order to
     * access its methods and attributes
     * 
     * @param fragment
     *            {@link com.lanravo.fragment.FAQFragment}
     */
    FaqHomePageDialogListener(FAQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(fragment.getString(R.string.skz_home_page_url)));
        fragment.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}

/*
 * Opens an overlay inflated from the insufficient-funds layout. Its close button and add-funds
 * button each get a listener built with this fragment.
 */
package com.lanravo.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;

public class InsufficientFundsDialog extends OverlayDialogFragment {

    /**
     * Opens a {@link InsufficientFundsDialog} with given {@link FragmentManager}
     *
     * @param fm the fragment manager
     */
    public static void show(final FragmentManager fm) {
        // A null manager is ignored and nothing is shown; otherwise the dialog is added under the
        // tag "funds".
        if (fm != null) {
            new InsufficientFundsDialog().show(fm, "funds");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call is made for its dialog window styling, and the view it returns is
        // discarded in favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_insufficient_funds, container, false);

        // cancel button
        byId(view, R.id.btn_close_dialog).setOnClickListener(new InsufficientFundsDismissClickListener(this));

        // add funds button
        byId(view, R.id.skz_funds_add).setOnClickListener(new InsufficientFundsStoreClickListener(this));

        return view;
    }
}

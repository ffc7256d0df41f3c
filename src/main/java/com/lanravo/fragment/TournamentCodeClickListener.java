/*
 * Reads the EditText it shares with the match-code alert only when OK is pressed, so the code sent
 * is whatever was typed by then. The lookup asks for JSON and hands its result to
 * TournamentCodeCallback.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanravo.api.ApiClient;

/**
 * OK of the match-code alert: looks up the tournaments of the code typed.
 */
final class TournamentCodeClickListener implements DialogInterface.OnClickListener {
    private TournamentListFragment fragment;
    private EditText code;

    TournamentCodeClickListener(TournamentListFragment fragment, EditText code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is sent exactly as typed, with no trimming, so an empty field still makes a
        // request.
        ApiClient.getInstance(fragment.getActivity()).api().getTournamentsByCode("application/json",
                code.getText().toString(), new TournamentCodeCallback(fragment));
    }
}

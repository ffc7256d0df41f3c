/*
 * Share button for the winners dialog. It captures a screenshot of the root view, then opens a
 * chooser to send an image with the winners text.
 */
package com.lanravo.fragment.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lanravo.R;

import java.io.File;

final class LeaderboardShareClickListener implements View.OnClickListener {
    private LeaderboardWinnersDialog dialog;

    LeaderboardShareClickListener(LeaderboardWinnersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.takeScreenshot(dialog.rootView);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        share.putExtra(Intent.EXTRA_TEXT, dialog.getString(R.string.skz_league_winners));
        // The stream points at sharewinners.jpg in external storage. The share carries the
        // screenshot only if takeScreenshot saved it to that same path.
        String winnersPath = Environment.getExternalStorageDirectory() + File.separator + "sharewinners.jpg";
        File file = new File(winnersPath);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The chooser title "Winners" is a literal, not a string resource.
        dialog.startActivity(Intent.createChooser(share, "Winners"));
    }
}

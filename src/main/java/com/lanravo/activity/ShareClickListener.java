/*
 * Shares the live event's share message as plain text through the system chooser when the share
 * button is tapped.
 */
package com.lanravo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.lanravo.R;
import com.lanravo.util.Timber;

/**
 * Listener for when an user clicks on the share live event button.
 */
final class ShareClickListener implements View.OnClickListener
{
    private EventScoreboardActivity activity;

    ShareClickListener(final EventScoreboardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        final String shareMessage = activity.mTournament.getLiveEvent().getShare_message();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        try
        {
            // The chooser lets the user pick any app that accepts ACTION_SEND text, titled by the
            // share string resource.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.skz_share_title)));
        }
        catch (ActivityNotFoundException e)
        {
            // If no activity can take the intent, the error is logged and the tap does nothing
            // instead of crashing.
            Timber.e("Sharing error", e);
        }
    }
}

/*
 * Opens the live event's stream URL in whatever app handles ACTION_VIEW for it when the stream
 * name is tapped.
 */
package com.lanravo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanravo.model.Tournament;

/**
 * Listener for when an user clicks on the stream name.
 */
final class StreamClickListener implements View.OnClickListener
{
    private EventScoreboardActivity activity;
    /**
     * Captured at construction, so a tournament loaded later is not used unless the listener is
     * created again.
     */
    private Tournament              tournament;

    StreamClickListener(final EventScoreboardActivity activity, final Tournament tournament)
    {
        this.activity = activity;
        this.tournament = tournament;
    }

    @Override
    public final void onClick(View view)
    {
        // The URL is read on every tap, so it reflects the live event as held by the captured
        // tournament at that moment.
        final Uri streamUri = Uri.parse(tournament.getLiveEvent().getStream_url());
        final Intent streamIntent = new Intent(Intent.ACTION_VIEW, streamUri);
        activity.startActivity(streamIntent);
    }
}

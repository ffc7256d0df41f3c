package com.lanravo.activity;

import android.view.View;

import com.lanravo.fragment.PLOWFragment;

/**
 * Listener for when an user clicks on the back button.
 */
final class BackClickListener implements View.OnClickListener
{
    private EventScoreboardActivity activity;

    BackClickListener(final EventScoreboardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // getExtras() must not be null here. A missing "plow_tag" falls back to "", which counts
        // as not from leagues. The match ignores case.
        boolean fromLeagues = activity.getIntent().getExtras().getString(PLOWFragment.PLOW_TAG, "").equalsIgnoreCase(PLOWFragment.PLOW_VALUE);

        // From leagues, result code CLOSE_SCOREBOARD is set before finishing. Otherwise normal back handling
        // runs.
        if (fromLeagues)
        {
            activity.setResult(PLOWFragment.CLOSE_SCOREBOARD);
            activity.finish();
        }
        else
        {
            activity.onBackPressed();
        }
    }
}

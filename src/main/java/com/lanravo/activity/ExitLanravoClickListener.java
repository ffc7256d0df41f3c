package com.lanravo.activity;

import android.content.DialogInterface;

import com.lanravo.util.GameUtils;

/**
 * Exit Lanravo Listener.
 */
final class ExitLanravoClickListener implements DialogInterface.OnClickListener
{
    private WelcomeActivity activity;

    ExitLanravoClickListener(final WelcomeActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Every button wired to this listener exits Lanravo. Which button was pressed is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        GameUtils.exitLanravo(activity);
    }
}

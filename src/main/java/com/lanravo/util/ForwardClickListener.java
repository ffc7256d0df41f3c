/*
 * Click handler that skips playback 15 seconds ahead, e.g. from 40000 ms to 55000 ms, then redraws
 * the progress and restarts the default auto-hide; it does nothing without an attached player.
 */
package com.lanravo.util;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener
{
    private VideoControllerView controller;

    ForwardClickListener(VideoControllerView controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v)
    {
        if(controller.mPlayer != null)
        {
            int pos = controller.mPlayer.getCurrentPosition();
            pos += 15000; // milliseconds
            controller.mPlayer.seekTo(pos);
            controller.setProgress();

            controller.show(VideoControllerView.DEFAULT_TIMEOUT);
        }
    }
};

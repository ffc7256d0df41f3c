/*
 * Click handler that toggles between pause and play on the controller, then shows the controls
 * again for the default timeout so they stay visible.
 */
package com.lanravo.util;

import android.view.View;

final class PauseResumeClickListener implements View.OnClickListener
{
    private VideoControllerView controller;

    PauseResumeClickListener(VideoControllerView controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v)
    {
        controller.doPauseResume();
        controller.show(VideoControllerView.DEFAULT_TIMEOUT);
    }
};

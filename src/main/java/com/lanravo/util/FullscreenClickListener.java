/*
 * Click handler that toggles the controller's fullscreen mode, then shows the controls again for
 * the default timeout so they stay visible after the tap.
 */
package com.lanravo.util;

import android.view.View;

final class FullscreenClickListener implements View.OnClickListener
{
    private VideoControllerView controller;

    FullscreenClickListener(VideoControllerView controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v)
    {
        controller.doToggleFullscreen();
        controller.show(VideoControllerView.DEFAULT_TIMEOUT);
    }
};

package com.lanravo.util;

import android.widget.SeekBar;

/**
 * Listener for seek bar progress change.  Updates the size of timebar and other GUI elements in response.
 *
 */
final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    private VideoControllerView controller;

    /**
     * Instantiates a new progress seek bar listener.
     *
     * @param controller the controller
     */
    ProgressSeekBarListener(VideoControllerView controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser)
    {
        // We're not interested in programmatically generated changes to
        // the progress bar's position.
        if(controller.mPlayer == null || !fromuser)
        {
            return;
        }

        long duration = controller.mPlayer.getDuration();
        // Progress is on a 0-1000 scale: duration 120000 ms and progress 250 give 30000 ms;
        // multiplying first keeps the precision.
        long newposition = (duration * progress) / 1000L;
        controller.mPlayer.seekTo((int) newposition);

        if(controller.mCurrentTime != null)
        {
            controller.mCurrentTime.setText(controller.stringForTime((int) newposition));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar)
    {
        // A one-hour timeout keeps the controls from hiding while the user drags.
        controller.show(3600000); // One hour

        // While this is set, the message handler stops rescheduling progress updates.
        controller.mDragging = true;

        // Remove pending progress messages so the progress is not
        // updated while the user moves the seek bar.
        controller.mHandler.removeMessages(VideoControllerView.SHOW_PROGRESS);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar)
    {
        controller.mDragging = false;
        // The bar is synced to the final position before updates resume.
        controller.setProgress();
        controller.updatePausePlay();
        controller.show(VideoControllerView.DEFAULT_TIMEOUT);

        // Restart the periodic progress updates.
        controller.mHandler.sendEmptyMessage(VideoControllerView.SHOW_PROGRESS);
    }
};

package com.lanravo.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message handler for changing the GUI state of the controller and updating the timebar.
 *
 */
final class ControllerMessageHandler extends Handler
{
    /**
     * A weak reference keeps queued messages from holding the view alive after it is discarded.
     */
    private final WeakReference<VideoControllerView> controllerRef;

    /**
     * Instantiates a new controller message handler.
     *
     * @param controller the controller
     */
    ControllerMessageHandler(VideoControllerView controller)
    {
        controllerRef = new WeakReference<VideoControllerView>(controller);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        VideoControllerView controller = controllerRef.get();
        // A missing view or player drops the message, which also ends the update loop.
        if(controller == null || controller.mPlayer == null)
        {
            return;
        }

        int pos;
        switch(msg.what)
        {
            case VideoControllerView.FADE_OUT: // Hide
                controller.hide();
                break;

            case VideoControllerView.SHOW_PROGRESS: // Update
                pos = controller.setProgress();
                if(!controller.mDragging && controller.mShowing && controller.mPlayer.isPlaying())
                {
                    msg = obtainMessage(VideoControllerView.SHOW_PROGRESS);
                    // Aligns the next update to the next whole second: position 2300 ms gives a
                    // 700 ms delay. It is rescheduled only while not dragging, shown and playing.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }
};

/*
 * Converts the gift box, start and stop rectangles from window coordinates into coordinates
 * relative to the dialog frame, then starts the animation.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.util.Timber;

final class GiftBoxLayoutRunnable implements Runnable {
    private ZGiftAnimationDialog dialog;

    GiftBoxLayoutRunnable(ZGiftAnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Translate the frames to use coordinates relative to dialog content
        int[] offset = new int[2];
        // The frame must already be laid out for its window location to be valid. For example, a
        // frame at (40, 120) moves a box at (100, 300) to (60, 180).
        dialog.mFrame.getLocationInWindow(offset);
        dialog.mGiftBox.offset(-offset[0], -offset[1]);
        dialog.mStartPos.offset(-offset[0], -offset[1]);
        dialog.mStopPos.offset(-offset[0], -offset[1]);

        Timber.d("Gift Box: [%dx%d] (%d, %d)", dialog.mGiftBox.width(), dialog.mGiftBox.height(), dialog.mGiftBox.left, dialog.mGiftBox.top);

        // The animation starts only after all three rectangles are translated.
        dialog.animate();
    }
}

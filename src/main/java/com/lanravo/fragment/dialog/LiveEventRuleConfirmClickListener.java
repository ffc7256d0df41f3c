/*
 * Confirm button for the live event rules dialog. It records the tournament as seen only when the
 * checkbox is ticked, dismisses the dialog, then notifies the listener.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class LiveEventRuleConfirmClickListener implements View.OnClickListener {
    private LiveEventRuleDialog dialog;

    LiveEventRuleConfirmClickListener(LiveEventRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.seenRuleCheckBox.isChecked()) {
            dialog.prefs.setSeenLiveEvents(dialog.tournament.getId());
        }
        dialog.dismiss();
        // The listener is called after dismissal, whether or not the box was ticked.
        if (dialog.listener != null) {
            dialog.listener.ruleSeen(dialog.tournament);
        }
    }
}

/*
 * Negative handler for the general alert. It reports a negative click to the listener if one is
 * set, dismisses the underlying dialog if present, and clears the static retry-button flag.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class GeneralAlertNegativeClickListener implements View.OnClickListener {
	private GeneralAlertDialog dialog;

	GeneralAlertNegativeClickListener(GeneralAlertDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onDialogNegativeClick(dialog);
        }
        if (dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
        GeneralAlertDialog.setShowRetryButton(false);
    }
}

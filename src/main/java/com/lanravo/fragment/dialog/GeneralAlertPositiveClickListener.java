/*
 * Positive handler for the general alert. It reports the click to the listener if one is set and
 * dismisses the dialog if present. Unlike the confirm handler, it leaves the retry-button flag
 * unchanged.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class GeneralAlertPositiveClickListener implements View.OnClickListener {
	private GeneralAlertDialog dialog;

	GeneralAlertPositiveClickListener(GeneralAlertDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onDialogPositiveClick(dialog);
        }
        if (dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
    }
}

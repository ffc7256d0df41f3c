/*
 * Confirm handler for the general alert. It reports a positive click to the listener if one is
 * set, dismisses the underlying dialog if it exists, and clears the retry-button flag.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class GeneralAlertConfirmClickListener implements View.OnClickListener {
	private GeneralAlertDialog dialog;

	GeneralAlertConfirmClickListener(GeneralAlertDialog dialog) {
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
        // The flag is static, so resetting it affects every later alert.
        GeneralAlertDialog.setShowRetryButton(false);
    }
}

/*
 * Button handler for the age error dialog that ignores the button index it receives and dismisses
 * the dialog it holds.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

final class AgeErrorOkClickListener implements DialogInterface.OnClickListener {
    private AgeErrorDialog dialog;

    AgeErrorOkClickListener(AgeErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // this.dialog is needed because the parameter of the same name shadows the field.
        this.dialog.dismiss();
    }
}

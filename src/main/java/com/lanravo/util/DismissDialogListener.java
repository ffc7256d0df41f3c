/*
 * Closes the dialog on a click, whichever button was pressed.
 */
package com.lanravo.util;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

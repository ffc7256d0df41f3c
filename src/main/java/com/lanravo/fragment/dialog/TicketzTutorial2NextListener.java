/*
 * Click handler that moves from the second tutorial step to the third: it dismisses this dialog
 * and shows the next one through its fragment manager.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TicketzTutorial2NextListener
  implements View.OnClickListener
{
  private TicketzTutorial2Dialog dialog;

  TicketzTutorial2NextListener(TicketzTutorial2Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
    TicketzTutorial3Dialog.show(this.dialog.getFragmentManager());
  }
}

/*
 * Click handler that moves from the first tutorial step to the second: it dismisses this dialog
 * and shows the next one through its fragment manager.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class TicketzTutorial1NextListener
  implements View.OnClickListener
{
  private TicketzTutorial1Dialog dialog;

  TicketzTutorial1NextListener(TicketzTutorial1Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
    TicketzTutorial2Dialog.show(this.dialog.getFragmentManager());
  }
}

/*
 * Click handler for the first tutorial step that marks the tutorial as seen in user preferences
 * and then closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.util.LanravoUserPreferences;

final class TicketzTutorial1DismissListener
  implements View.OnClickListener
{
  private TicketzTutorial1Dialog dialog;

  TicketzTutorial1DismissListener(TicketzTutorial1Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    LanravoUserPreferences.instance(this.dialog.getActivity()).setSeenTicketz(true);
    this.dialog.dismiss();
  }
}

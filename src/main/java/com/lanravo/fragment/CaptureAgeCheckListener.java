/*
 * Re-evaluates the age capture fragment's submit button each time the watched checkbox changes,
 * whichever way it was toggled.
 */
package com.lanravo.fragment;

import android.widget.CompoundButton;

final class CaptureAgeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private CaptureAgeFragment fragment;
  
  CaptureAgeCheckListener(CaptureAgeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    this.fragment.checkSubmitButtonState();
  }
}

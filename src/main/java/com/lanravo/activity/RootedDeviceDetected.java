/*
 * Shows one alert on creation with a title, a message and an OK button. The cancel button is
 * hidden and the exit listener is set through static calls on GeneralAlertDialog before the dialog
 * is shown.
 */
package com.lanravo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

public class RootedDeviceDetected extends android.support.v7.app.AppCompatActivity {


  public Activity getSelf() {
    return RootedDeviceDetected.this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GeneralAlertDialog mRootDialog = GeneralAlertDialog
        .newInstance(R.string.skz_block_root_device_title, R.string.skz_block_root_device_message,
            R.string.skz_ok);
    GeneralAlertDialog.setShowCancelButton(false);
    GeneralAlertDialog.setListener(new RootedDeviceExitListener(this));
    mRootDialog.show(getSupportFragmentManager());
  }
}

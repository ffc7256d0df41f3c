/*
 * Shows a blocking dialog whose description text gets its own click handler; tapping outside does
 * not close it, and once it is dismissed the app's own process is killed.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;

public class AppDisabledFragment extends OverlayDialogFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    getDialog().setCanceledOnTouchOutside(false);
    View view = inflater.inflate(R.layout.app_disabled_fragment, container, false);
    ((TextView) view.findViewById(R.id.dialog_blocked_app_description))
        .setOnClickListener(new AppDisabledDescriptionClickListener(this));
    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Ends the current process by its own pid instead of returning to the screen beneath the
    // dialog.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}

/*
 * Shows a new ForgotLoginDialog on the stored fragment manager, under the tag forgot_login_dialog,
 * on every click.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.fragment.dialog.ForgotLoginDialog;

final class ForgotLoginClickListener implements View.OnClickListener {

    private android.support.v4.app.FragmentManager manager;

    ForgotLoginClickListener(SignInFragment fragment, android.support.v4.app.FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        final ForgotLoginDialog fragment = ForgotLoginDialog.newInstance();
        fragment.show(manager, "forgot_login_dialog");
    }
}

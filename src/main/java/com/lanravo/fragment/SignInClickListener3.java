/*
 * Sign-in button listener: it reads the username or email and the password from the fragment,
 * disables the button and sends the login request with a LoginCallback. Its fields are
 * package-visible because that callback reads them to reach the fragment, activity, manager and
 * button.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

final class SignInClickListener3 implements View.OnClickListener {

    final SignInFragment fragment;
    final Button button;
    final FragmentActivity activity;
    final android.support.v4.app.FragmentManager manager;

    SignInClickListener3(SignInFragment fragment, Button button,
        FragmentActivity hostActivity, android.support.v4.app.FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.button = button;
        this.activity = hostActivity;
        this.manager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        final String usernameOrEmail = fragment.mUsername.getText().toString();
        final String password = fragment.mPassword.getText().toString();
        // Disabling first blocks repeat submits until the failure path of LoginCallback enables
        // the button again.
        button.setEnabled(false);
        fragment.mApi.login(usernameOrEmail, password, new LoginCallback(this, activity, false, false, usernameOrEmail));
    }
}

/*
 * Click handler on the avatar picker that opens SignInFragment as a dialog through the fragment's
 * manager, under the tag "sign in".
 */
package com.lanravo.fragment;

import android.view.View;

final class SignInClickListener2 implements View.OnClickListener {
    private PickAvatarFragment fragment;


    SignInClickListener2(PickAvatarFragment fragment) {
        this.fragment = fragment;
    }


    public final void onClick(View v) {
        new SignInFragment().show(this.fragment.getFragmentManager(), "sign in");
    }
}

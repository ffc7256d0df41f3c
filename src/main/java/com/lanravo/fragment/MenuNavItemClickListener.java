/*
 * Forwards a tap on a menu drawer item to the fragment's callbacks, passing the tapped view's id.
 * Nothing happens while no callbacks are set.
 */
package com.lanravo.fragment;

import android.view.View;

final class MenuNavItemClickListener implements View.OnClickListener {
    private MenuDrawerFragment fragment;

    MenuNavItemClickListener(MenuDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mCallbacks != null) {
            fragment.mCallbacks.onNavItemSelected(v.getId());
        }
    }
}

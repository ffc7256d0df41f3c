/*
 * Opens the side drawer of the home activity's drawer layout from a posted runnable.
 */
package com.lanravo.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.lanravo.R;
import com.lanravo.util.LanravoPreferences;

/**
 * Runnable that opens the side drawer.
 */
final class OpenDrawerRunnable implements Runnable
{
    private HomeActivity home;
    private HomeActivity activity;

    OpenDrawerRunnable(final HomeActivity home, final HomeActivity activity)
    {
        this.home = home;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        LanravoPreferences appSettings = LanravoPreferences.instance(activity);
        appSettings.isPortraitOrientation();
        // The view with id drawer_layout must exist in the home activity's layout and be a
        // DrawerLayout, or this cast or the next call fails.
        final DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);

        // GravityCompat.END is the end edge for the layout direction, the right side in
        // left-to-right layouts.
        drawerLayout.openDrawer(GravityCompat.END);
    }
}

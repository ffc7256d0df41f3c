/*
 * Shows the sign in fragment through the home activity's support fragment manager when posted and
 * run.
 */
package com.lanravo.activity;

import com.lanravo.fragment.SignInFragment;

/**
 * Runnable for showing the sign in fragment.
 */
final class ShowSignInRunnable implements Runnable
{
    private HomeActivity activity;

    ShowSignInRunnable(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        SignInFragment.show(activity.getSupportFragmentManager());
    }
}

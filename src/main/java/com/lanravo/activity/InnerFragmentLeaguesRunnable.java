package com.lanravo.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanravo.R;

/**
 * Runnable that applies the layout of the inner fragment content and then shows the leagues.
 */
final class InnerFragmentLeaguesRunnable implements Runnable
{
    private FrameLayout.LayoutParams params;
    private HomeActivity home;
    private HomeActivity activity;

    InnerFragmentLeaguesRunnable(final HomeActivity home, final FrameLayout.LayoutParams params, final HomeActivity activity)
    {
        this.home = home;
        this.params = params;
        this.activity = activity;
    }

    /**
     * Layout params are applied to inner_fragment_content before switching to leagues, so leagues
     * open in the resized container. home supplies the view and activity navigates.
     */
    @Override
    public final void run()
    {
        ViewGroup fragContent = home.byId(R.id.inner_fragment_content);
        fragContent.setLayoutParams(params);
        activity.gotoLeagues();
    }
}

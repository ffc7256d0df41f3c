package com.lanravo.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanravo.R;

/**
 * Runnable that applies the layout of the inner fragment content and then shows the match stream.
 */
final class InnerFragmentStreamRunnable implements Runnable
{
    private FrameLayout.LayoutParams params;
    private HomeActivity activity;
    private HomeActivity home;

    InnerFragmentStreamRunnable(final HomeActivity home, final FrameLayout.LayoutParams params, final HomeActivity activity)
    {
        this.home = home;
        this.params = params;
        this.activity = activity;
    }

    /**
     * Layout params are applied to inner_fragment_content before switching to the match stream, so
     * the stream opens in the resized container. home supplies the view and activity navigates.
     */
    @Override
    public final void run()
    {
        ViewGroup fragContent = home.byId(R.id.inner_fragment_content);
        fragContent.setLayoutParams(params);
        activity.gotoMatchStream();
    }
}

/*
 * Fills the shoutouts list when its request returns. It coordinates with the profile request
 * through the fragment's mRequestingShoutouts and mRequestingProfile flags, so that on first load
 * the progress modal hides only once both requests are done.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Shoutout;
import com.lanravo.shoutout.ShoutoutAdapter;
import com.lanravo.shoutout.ShoutoutDividerItem;
import com.lanravo.shoutout.ShoutoutItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.LanravoError;

final class ShoutoutsListCallback extends LanravoCallback<Shoutout[]> {

    private ShoutoutsFragment fragment;
    private FragmentActivity activity;

    ShoutoutsListCallback(ShoutoutsFragment fragment, FragmentActivity hostActivity, FragmentActivity display) {
        super(hostActivity);
        this.fragment = fragment;
        this.activity = display;
    }

    @Override
    public void success(Shoutout[] shoutouts) {
        fragment.mRequestingShoutouts = false;

        fragment.initCollectedShoutouts(shoutouts);

        // Shoutouts are separated by divider items, with none before the first or after the last,
        // so three shoutouts give five items and an empty array gives an empty list.
        List items = new ArrayList<>();
        for (int i = 0; i < shoutouts.length; ++i) {
            if (i > 0) {
                items.add(new ShoutoutDividerItem());
            }
            items.add(new ShoutoutItem(shoutouts[i]));
        }

        // On first load the adapter is set, and the modal waits for the profile request; on later
        // loads the adapter is swapped and the modal hides at once.
        if (fragment.getAdapter() == null) {
            fragment.setAdapter(new ShoutoutAdapter(activity, items, fragment));
            if (!fragment.mRequestingProfile) {
                fragment.hideProgressModal();
            }
        } else {
            fragment.swapAdapter(new ShoutoutAdapter(activity, items, fragment));
            fragment.hideProgressModal();
        }
    }

    @Override
    public void failure(LanravoError error) {
        fragment.mRequestingShoutouts = false;
        // Failure clears the flag and hides the modal only if the profile request is done too; no
        // error is shown.
        if (!fragment.mRequestingProfile) {
            fragment.hideProgressModal();
        }
    }
}

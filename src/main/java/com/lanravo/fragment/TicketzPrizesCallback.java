/*
 * Loads ticketz prizes into the home fragment. On success the prize array is wrapped in a
 * TicketzAdapter, which also receives the fragment, and is set as the fragment's adapter. Failures
 * are ignored, leaving any previous adapter.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.TicketzPrize;
import com.lanravo.ticketz.TicketzAdapter;

import retrofit.LanravoError;

final class TicketzPrizesCallback extends LanravoCallback<TicketzPrize[]> {
    private TicketzHomeFragment homeFragment;
    private FragmentActivity context;

    /**
     * ctx is handed to the base LanravoCallback, and c is kept for building the adapter.
     */
    TicketzPrizesCallback(TicketzHomeFragment t, FragmentActivity ctx, FragmentActivity c) {
        super(ctx);
        homeFragment = t;
        context = c;
    }

    @Override
    public final void success(TicketzPrize[] data) {
        TicketzAdapter adapter = new TicketzAdapter(context, data, homeFragment);
        homeFragment.setAdapter(adapter);
    }

    @Override
    public final void failure(LanravoError error) {}
}

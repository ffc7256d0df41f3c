/*
 * Receives the trophy list for the home fragment. Awarded trophies are moved to the top and the
 * result is stored in trophyItems. The list is then filtered by claim state false, the upcoming
 * view. A tutorial dialog targeted at the fragment is shown when trophies are marked unseen and
 * available ones exist.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.TrophyTutorialDialog;
import com.lanravo.model.Trophy;

import retrofit.LanravoError;

final class TrophyItemsCallback extends LanravoCallback<Trophy[]> {
    private TrophyHomeFragment trophyFragment;
    private FragmentManager fragmentManager;

    TrophyItemsCallback(TrophyHomeFragment t, FragmentActivity context, FragmentManager f) {
        super(context);
        trophyFragment = t;
        fragmentManager = f;
    }

    @Override
    public final void success(Trophy[] data) {
        // trophyItems becomes non-null here, which enables the filter button listeners.
        trophyFragment.trophyItems = trophyFragment.moveAwardedTrophiesTop(data);
        trophyFragment.filterTrophiesCollectionByClaimState(false);
        // Both conditions must hold: with hasSeenTrophies false but no available trophies, no
        // tutorial is shown.
        if (!trophyFragment.prefs.hasSeenTrophies() && trophyFragment.hasAvailableTrophiesCollection()) {
            TrophyTutorialDialog dialog = TrophyTutorialDialog.newInstance();
            dialog.setTargetFragment(trophyFragment, 0);
            dialog.show(fragmentManager, "tutorial");
        }
    }

    @Override
    public final void failure(LanravoError error) {}
}

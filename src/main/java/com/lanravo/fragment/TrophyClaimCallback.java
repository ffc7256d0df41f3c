/*
 * Completes a trophy claim. On success the progress modal is hidden, the trophy fragment is asked
 * to reload the user profile, and a TrophyClaimedDialog for the returned trophy is shown with the
 * fragment as its target. Failure does nothing in this class.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.fragment.dialog.TrophyClaimedDialog;
import com.lanravo.model.Trophy;

import retrofit.LanravoError;

final class TrophyClaimCallback extends LanravoCallback {
    private TrophyHomeFragment trophyFragment;
    private FragmentManager fragmentManager;

    TrophyClaimCallback(TrophyHomeFragment t, FragmentActivity context, FragmentManager f) {
        super(context);
        trophyFragment = t;
        fragmentManager = f;
    }

    @Override
    public final void success(Object data) {
        Trophy trophy = (Trophy) data;
        ProgressModalDialog.dismiss(fragmentManager);
        trophyFragment.getUserProfile();
        trophy.getState();
        TrophyClaimedDialog dialog = TrophyClaimedDialog.newInstance(trophy);
        // The target fragment lets the dialog reach the trophy fragment; the request code is 0.
        dialog.setTargetFragment(trophyFragment, 0);
        dialog.show(fragmentManager, "claimed");
    }

    @Override
    public final void failure(LanravoError error) {}
}

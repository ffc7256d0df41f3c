/*
 * Puts the text of the returned shoutout into the fragment's mTaunt view; a failed request leaves
 * that view unchanged and shows nothing.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Shoutout;

import retrofit.LanravoError;

final class TauntCallback extends LanravoCallback<Shoutout> {

    private ShoutoutsFragment fragment;

    TauntCallback(ShoutoutsFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void success(Shoutout shoutout) {
        fragment.mTaunt.setText(shoutout.getText());
    }

    @Override
    public void failure(LanravoError error) { }
}

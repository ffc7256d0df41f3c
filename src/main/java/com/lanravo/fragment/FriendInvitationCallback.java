/*
 * Handles the reply to a friend invitation request for a FriendsFragment, writing straight into
 * that fragment's fields and views. Both outcomes first hide the fragment's progress modal. On
 * success the invitation is stored on the fragment, its sender amount is shown as a dollar string,
 * two text views get fixed strings, and the invitation is cached in the fragment's prefs. On
 * failure the fragment instead falls back to whatever invitation those prefs hold.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.FriendInvitation;
import com.lanravo.util.AutoResizeTextView;

import java.text.DecimalFormat;

import retrofit.LanravoError;

final class FriendInvitationCallback extends LanravoCallback<FriendInvitation> {
    private FriendsFragment fragment;

    FriendInvitationCallback(final FriendsFragment fragment, final FragmentActivity callbackActivity) {
        super(callbackActivity);
        this.fragment = fragment;
    }

    @Override
    public final void failure(final LanravoError error) {
        fragment.hideProgressModal();

        // Fall back to the cached invitation info
        if (fragment.prefs != null) {
            fragment.friendInvitation = fragment.prefs.getFriendInvitation();
        }
    }

    @Override
    public final void success(final FriendInvitation friendInvitation) {
        fragment.hideProgressModal();

        fragment.friendInvitation = friendInvitation;

        // The pattern puts a literal dollar sign before the number and always shows two decimals
        // but forces no integer digit, so 5 gives "$5.00", 12.5 gives "$12.50" and 0.5 gives
        // "$.50".
        final DecimalFormat amountFormatter = new DecimalFormat("$##.00");
        final String amountString = amountFormatter.format(friendInvitation.getSenderAmount());
        fragment.rewardValue.setText(amountString);

        // Each lookup result is checked for null, so a layout without that id is left untouched
        // rather than failing.
        final AutoResizeTextView inBonusCash = fragment.byId(fragment.rootView, R.id.in_bonus_cash);
        if (inBonusCash != null) {
            inBonusCash.setText(fragment.getString(R.string.skz_friend_invitation_in_bonus_cash));
        }

        final AutoResizeTextView description = fragment.byId(fragment.rootView, R.id.description);
        if (description != null) {
            description.setMinTextSize(8);
            description.setText(fragment.getString(R.string.skz_friend_invitation_for_each_friend));
        }

        // Cache the Friend Invitation info
        if (fragment.prefs != null) {
            fragment.prefs.saveFriendInvitation(friendInvitation);
        }
    }

}

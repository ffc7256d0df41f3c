/*
 * Sends the user to the store from the insufficient funds dialog. From PLOWActivity or
 * EventScoreboardActivity, it finishes that screen and opens HomeActivity with a store deep link
 * extra. From HomeActivity, it switches straight to the store tab.
 */
package com.lanravo.fragment.dialog;

import android.content.Intent;
import android.view.View;

import com.lanravo.activity.EventScoreboardActivity;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.PLOWActivity;
import com.lanravo.fragment.ReactHomeFragment;

final class InsufficientFundsStoreClickListener implements View.OnClickListener {
    private InsufficientFundsDialog dialog;

    InsufficientFundsStoreClickListener(InsufficientFundsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.getActivity() instanceof PLOWActivity || dialog.getActivity() instanceof EventScoreboardActivity) {
            // finish does not detach the activity at once, so the lines below can still build and
            // start the intent from it.
            dialog.getActivity().finish();
            Intent intent = new Intent(dialog.getActivity(), HomeActivity.class);
            intent.putExtra(".lanravo_deep_link", "lanravo://showStore");
            dialog.getActivity().startActivity(intent);
        } else if (dialog.getActivity() instanceof HomeActivity) {
            ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.STORE, true);
        }
        // Dismissal runs in every case, so any other host activity only closes the dialog.
        dialog.dismiss();
    }
}

/*
 * Logs when the amount field's keyboard reports the Done action; the fragment passed to the
 * constructor is not kept.
 */
package com.lanravo.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanravo.util.Timber;

final class AmountDoneActionListener implements TextView.OnEditorActionListener {
    AmountDoneActionListener(WithdrawalCashOutFragment withdrawalCashOutFragment) {
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Timber.d("DONE");
        }
        // Returning false leaves the event unconsumed, so the platform's default Done handling
        // still runs after the log line.
        return false;
    }
}

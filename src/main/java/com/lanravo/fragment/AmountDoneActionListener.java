package com.lanravo.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lanravo.util.Timber;

final class AmountDoneActionListener implements TextView.OnEditorActionListener {
    AmountDoneActionListener(WithdrawalCashOutFragment withdrawalCashOutFragment) {
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            Timber.d("DONE");
        }
        // Returning false leaves the action unconsumed, so the default Done handling still runs.
        return false;
    }
}

/*
 * Editor action handler that calls the deposit fragment's finishInput when the keyboard reports
 * Done or Next, or when a hardware Enter key is pressed.
 */
package com.lanravo.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class FinishOnEditorActionListener implements TextView.OnEditorActionListener {

    private DepositFragment fragment;

    FinishOnEditorActionListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Only the key-down half of Enter counts, so one press does not call finishInput twice.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            fragment.finishInput();
        }
        // Returning false leaves the event unconsumed, so the editor's default action, such as
        // moving focus on Next, still runs.
        return false;
    }
}

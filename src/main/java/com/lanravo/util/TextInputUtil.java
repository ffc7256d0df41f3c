package com.lanravo.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

public final class TextInputUtil {
    private TextInputUtil() {
    }

    /**
     * True for the Done and Next actions, and for Enter pressed down on a hardware keyboard.
     */
    public static boolean isTextInputFinished(int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            return true;
        }
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}

/*
 * Editor action listener that calls the fragment's finishInput whenever TextInputUtil judges the
 * action id or key event to end input.
 */
package com.lanravo.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lanravo.util.TextInputUtil;

final class EditorActionFinisher implements TextView.OnEditorActionListener {

    private PurchaseEntriesFragment fragment;
    
    EditorActionFinisher(PurchaseEntriesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (TextInputUtil.isTextInputFinished(actionId, event)) {
            fragment.finishInput();
        }
        // Returning false leaves the action unconsumed, so the view's default handling still runs.
        return false;
    }
}

/*
 * On every click, has the fragment fix the cursor position in the given field around its slash
 * separator.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.EditText;

final class SlashCursorClickListener implements View.OnClickListener {

    private PurchaseEntriesFragment fragment;
    private EditText input;

    SlashCursorClickListener(PurchaseEntriesFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;

    }

    @Override
    public void onClick(View v) {
        fragment.fixCursorPosition(input, "/");
    }
}

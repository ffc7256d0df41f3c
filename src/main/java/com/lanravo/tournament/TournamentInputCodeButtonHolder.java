/*
 * Holder for the enter-code button row. Its click is wired once, at construction, and only when
 * both the listener and the button exist; bind has nothing to update.
 */
package com.lanravo.tournament;

import android.view.View;
import android.widget.Button;

import com.lanravo.R;
import com.lanravo.widget.AdapterItem;

import static com.lanravo.util.ViewUtils.byId;

public class TournamentInputCodeButtonHolder extends TournamentAdapter.TournamentListViewHolder {
    private Button mButton;

    public TournamentInputCodeButtonHolder(View itemView, TournamentAdapter.TournamentListener listener) {
        super(itemView);
        mButton = byId(itemView, R.id.tournament_select_by_code);
        if(listener != null && mButton != null){
            mButton.setOnClickListener(new InputCodeClickListener(this,listener));
        }
    }

    @Override
    public void bind(AdapterItem item) {
        //Nothing to bind.
    }
}

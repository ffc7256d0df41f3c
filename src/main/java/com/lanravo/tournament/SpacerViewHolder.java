/*
 * Holder for spacer rows, whose bind does nothing, so the row shows only what its inflated layout
 * holds.
 */
package com.lanravo.tournament;

import android.view.View;

import com.lanravo.widget.AdapterItem;

final class SpacerViewHolder extends TournamentAdapter.TournamentListViewHolder
{
  SpacerViewHolder(TournamentAdapter tournamentAdapter, View itemView)
  {
    super(itemView);
  }
  
  @Override
  public final void bind(AdapterItem item) {}
}

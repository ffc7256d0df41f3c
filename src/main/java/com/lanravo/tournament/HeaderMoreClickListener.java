/*
 * Passes the bound header item's type to the holder's listener through launchMore, and does
 * nothing before any item is bound.
 */
package com.lanravo.tournament;

import android.view.View;

final class HeaderMoreClickListener implements View.OnClickListener
{
  private TournamentHeaderViewHolder holder;
  
  HeaderMoreClickListener(TournamentHeaderViewHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (holder.mItem != null) {
      holder.mMoreListener.launchMore(holder.mItem.type);
    }
  }
}

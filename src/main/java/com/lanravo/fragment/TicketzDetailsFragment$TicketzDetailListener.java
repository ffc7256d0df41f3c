package com.lanravo.fragment;

import com.lanravo.model.TicketzPrize;

/**
 * Used to communicate back that a Ticketz prize was claimed.
 */
public interface TicketzDetailsFragment$TicketzDetailListener
{
	/**
	 * Called when this item is purchased.
	 * 
	 * @param prize
	 *            that was purchased.
	 */
	void onTicketzPrizeClaimed(TicketzPrize prize);
}

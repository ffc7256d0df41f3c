package com.lanravo.shoutout;

import com.lanravo.model.Shoutout;

/**
 * Told when a shoutout of the list is tapped, and when one has been bought.
 */
public interface ShoutoutListener {
    void onShoutoutClicked(Shoutout shoutout);

    void onShoutoutPurchase(Shoutout shoutout);
}

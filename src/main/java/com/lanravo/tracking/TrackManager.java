/*
 * Keeps one process-wide tracker created from the game's preferences and forwards deposit and
 * identity-link events to it. initTracker must run first; until then both send methods do nothing.
 */
package com.lanravo.tracking;

import android.content.Context;

import com.kochava.android.tracker.c_2;
import com.lanravo.util.LanravoPreferences;

import java.util.HashMap;

public class TrackManager {

  private static c_2 kTracker = null;
  private static String SKZ_KOCHAVA_PARTNER_NAME = "lanravo";
  private static String SKZ_KOCHAVA_GAME_ID = "partnerId";
  private static String SKZ_KOCHAVA_EVENT_DEPOSIT = "deposit";
  private static String SKZ_KOCHAVA_IDENTITY_USERID = "lanravo_userId";

  public static void initTracker(Context context) {
    // Only the first call builds the tracker; later calls, even with another context, keep the
    // existing one.
    if (kTracker == null) {
      HashMap<String, Object> startParams = new HashMap<String, Object>();
      startParams.put("partner_name", SKZ_KOCHAVA_PARTNER_NAME);
      startParams.put(SKZ_KOCHAVA_GAME_ID, LanravoPreferences.instance(context).getGameId());

      kTracker = new c_2(context, startParams);
    }
  }

  public static void sendDepositAmountEvent(String depositAmount) {
    if (kTracker != null) {
      kTracker.a(SKZ_KOCHAVA_EVENT_DEPOSIT, depositAmount);
    }
  }

  public static void sendIdentityLinkEvent(String lanravoUserID) {
    if (kTracker != null) {
      HashMap<String, String> identityLink = new HashMap<String, String>();
      // The user id is sent under a fixed identity key in a one-entry map.
      identityLink.put(SKZ_KOCHAVA_IDENTITY_USERID, lanravoUserID);
      kTracker.a(identityLink);
    }
  }
}

/*
 * Receives GCM pushes for a signed-in user with push enabled. Each push either becomes a
 * PushMessage for PushRoutingService or is rebroadcast to the host app. Lanravo pushes first pass
 * a game check. The action value then picks a parser, and each parser fills title, message, icons,
 * navigation target and target id through the shared parsePush. The finished message goes as a
 * Parcelable extra to PushRoutingService, which decides how it is shown.
 */
package com.lanravo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.lanravo.R;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

/**
 * Receives GCM messages. Pushes whose sender starts with "lanravo" become notifications; all others
 * are rebroadcast as string extras under PUSH_ACTION.
 */
public class PushListenerService extends GcmListenerService {

  /**
   * Action of the broadcast that carries non-Lanravo pushes. Receivers in the host app filter on
   * this value.
   */
  private static final String PUSH_ACTION = "com.lanravo.sdk.PUSH_MESSAGE";

  /**
   * Turns a Lanravo push bundle into a PushMessage and hands it to PushRoutingService. A null
   * context or null data is ignored.
   */
  public static void handleLanravoPush(Context context, Bundle data) {
    if (context != null && data != null) {
      LanravoPreferences prefs = LanravoPreferences.instance(context);
      String gameId = "";
      try {
        gameId = data.getString("gameId");
        // A push whose gameId is absent or differs from the configured one, for example "7"
        // against "9", is logged and dropped before any parsing.
        if (gameId == null || !gameId.equals(prefs.getGameId())) {
          throw new IllegalStateException("Wrong gameId: " + gameId);
        }
      } catch (Exception e) {
        Timber.w("Push received for wrong game: %s != %s", gameId, prefs.getGameId());
        return;
      }
      String action = data.getString("action");
      PushMessage message = new PushMessage(action);
      // A null action is switched as the empty string and falls to the default branch. An unknown
      // or missing action is therefore parsed like a tournament conclusion.
      switch (action == null ? "" : action) {
        case PushMessage.Type.EARNED_TROPHY:
          parseTrophyPush(context, message, data);
          break;
        case PushMessage.Type.EVENT:
          parseEventPush(context, message, data);
          break;
        case PushMessage.Type.LEADERBOARD_END:
        case PushMessage.Type.LEADERBOARD_START:
        case PushMessage.Type.LEADERBOARD_KO:
          parseLeaderboardPush(context, message, data);
          break;
        case PushMessage.Type.TOURNAMENT_CONCLUSION:
          parseTournamentPush(context, message, data);
          break;
        case PushMessage.Type.CHALLENGE:
          parseChallengePush(context, message, data);
          break;
        default:
          parseTournamentPush(context, message, data);
      }
      // A push with neither a title nor a message is dropped here. parsePush has already moved a
      // lone message into the title.
      if (message.title == null) {
        if (message.message == null) {
          Timber.w("No notification title or message, ignoring this push: %s", message);
          return;
        }
        Timber.d("Promoting message to title: %s", message.message);
        message.title = message.message;
        message.message = context.getString(R.string.skz_notification_default_text);
      }
      // Icon 0 means no icon was resolved, so the application icon fills both slots.
      if (message.icon == 0) {
        message.icon = context.getApplicationInfo().icon;
        message.smallIcon = context.getApplicationInfo().icon;
      }
      Intent lanravoIntent = new Intent(context, PushRoutingService.class);
      lanravoIntent.putExtra(PushRoutingService.EXTRA_PUSH_MSG, message);
      // PushRoutingService, an IntentService, handles the message on its own worker thread.
      context.startService(lanravoIntent);
    }
  }

  private static void parseChallengePush(Context context, PushMessage message, Bundle data) {
    parsePush(context, message, data, R.string.skz_notification_mathches_message,
        PushMessage.NavTo.REMATCH_CHALLENGE, "id");
  }

  private static void parseEventPush(Context context, PushMessage message, Bundle data) {
    parsePush(context, message, data, R.string.skz_notification_event_message,
        PushMessage.NavTo.TOURNAMENT, "templateId");
  }

  private static void parseLeaderboardPush(Context context, PushMessage message, Bundle data) {
    parsePush(context, message, data, R.string.skz_notification_leaderboard_message,
        PushMessage.NavTo.LEADERBOARD, "id");
  }

  /**
   * Sets both icons to the app icon and copies title and message from the bundle. When only a
   * message is present, it becomes the title and the string resource message_id becomes the body.
   * The bundle key named by id supplies the target id, for example "tournamentId" for tournament
   * pushes.
   */
  private static void parsePush(Context context, PushMessage message, Bundle data, int message_id,
      String navigation, String id) {
    try {
      // If the package lookup fails, the icons stay 0 and handleLanravoPush falls back to the
      // application info icon.
      message.smallIcon = message.icon = context.getPackageManager()
          .getApplicationInfo(context.getApplicationContext().getPackageName(), 0)
          .icon;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    message.title = data.getString("title");
    message.message = data.getString("message");
    if (message.title == null && message.message != null) {
      message.title = message.message;
      message.message = context.getString(message_id);
    }
    message.navigation = navigation;
    message.id = data.getString(id);
  }

  private static void parseTournamentPush(Context context, PushMessage message, Bundle data) {
    parsePush(context, message, data, R.string.skz_notification_mathches_message,
        PushMessage.NavTo.TOURNAMENT_RESULTS, "tournamentId");
  }

  private static void parseTrophyPush(Context context, PushMessage message, Bundle data) {
    parsePush(context, message, data, R.string.skz_notification_trophies_message,
        PushMessage.NavTo.TROPHIES, "trophyId");
  }

  @Override
  public void onMessageReceived(String from, Bundle data) {
    super.onMessageReceived(from, data);
    LanravoUserPreferences prefs = LanravoUserPreferences.instance(this);
    LanravoPreferences globalPrefs = LanravoPreferences.instance(this);
    // Pushes that arrive with no stored user, or with the push token state off, are ignored
    // entirely.
    if (prefs.getUser() != null && globalPrefs.getPushTokenState()) {
      Timber.d("Message from: %s", from);
      String pushSender = data.getString("sender");
      // Only senders whose name begins with "lanravo", such as "lanravo-api", take the Lanravo
      // path. A push with no sender is forwarded.
      if (pushSender != null && pushSender.startsWith("lanravo")) {
        for (String key : data.keySet()) {
          Timber.d("%s: %s", key, data.get(key));
        }
        handleLanravoPush(this, data);
      } else {
        // Non-Lanravo pushes are forwarded so the host app can handle them. Each value is flattened
        // with String.valueOf, so a null value arrives as the text "null".
        Intent intent = new Intent(PUSH_ACTION);
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());
        for (String key : data.keySet()) {
          intent.putExtra(key, String.valueOf(data.get(key)));
        }
        sendBroadcast(intent);
      }
    }
  }
}

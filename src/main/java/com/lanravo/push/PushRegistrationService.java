/*
 * Obtains a GCM token, either passed in or fetched from InstanceID with the stored sender ID, and
 * registers it on the server under the current user. It keeps the stored PushToken in step with
 * the server. Before a new token is registered, each previously registered push ID is deleted on
 * the server, and callbacks drop each ID from preferences once its deletion succeeds. unregister
 * performs the same deletions from outside the service and then clears the stored token.
 */
package com.lanravo.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.model.User;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

/**
 * Service that obtains a GCM push token and registers it with the server.
 */
public class PushRegistrationService extends IntentService {

  private static final String EXTRA_PUSH_TOKEN = "push_token";

  /**
   * Package-visible so that RemovePushIdCallback can remove IDs through it.
   */
  LanravoPreferences prefGlobal;
  private LanravoUserPreferences prefs;
  private User user;

  public PushRegistrationService() {
    super("gcm");
  }

  /**
   * Call to register your device
   */
  public static void register(Context context) {
    register(context, null);
  }

  /**
   * With a null token no extra is added, and onHandleIntent then fetches a fresh token itself.
   */
  public static void register(Context context, String pushToken) {
    Intent gcmIntent = new Intent(context, PushRegistrationService.class);
    if (pushToken != null) {
      gcmIntent.putExtra(EXTRA_PUSH_TOKEN, pushToken);
    }
    context.startService(gcmIntent);
  }

  /**
   * Call to unregister your device.
   */
  public static void unregister(Context context) {
    UserApi api = ApiClient.getInstance(context).user();
    LanravoUserPreferences prefs = LanravoUserPreferences.instance(context);
    LanravoPreferences globalPrefs = LanravoPreferences.instance(context);
    User user = prefs.getUser();
    for (String pushId : globalPrefs.getRegisteredPushIDS()) {
      api.deletePushToken(user.getId(), pushId, new UnregisterCallback(context, pushId));
    }
    // Cleared immediately, without waiting for the asynchronous deletions to finish.
    globalPrefs.clearPushToken();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    prefGlobal = LanravoPreferences.instance(this);
    prefs = LanravoUserPreferences.instance(this);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    String regid = null;
    user = prefs.getUser();
    if (intent.hasExtra(EXTRA_PUSH_TOKEN)) {
      regid = intent.getStringExtra(EXTRA_PUSH_TOKEN);
    } else {
      InstanceID gcm = InstanceID.getInstance(this);
      try {
        String senderId = prefGlobal.getSenderId();
        if(senderId != null) {
          regid = gcm.getToken(senderId, "GCM", null);
        } else {
          Log.w("Lanravo GCM", "Sender ID must be set in manifest as a string resource!");
        }
      } catch (Exception e) {
        Timber.e(e, "Failed to get push token!");
      }
    }
    if (regid != null) {
      PushToken token = prefGlobal.getPushToken();
      // Registers when nothing is stored, when the token has changed, or when the stored token
      // never received a server id.
      if (token == null || !regid.equals(token.token) || token.id == null) {
        UserApi api = ApiClient.getInstance(this).user();
        for (String pushId : prefGlobal.getRegisteredPushIDS()) {
          api.deletePushToken(user.getId(), pushId, new RemovePushIdCallback(this, pushId));
        }
        token = new PushToken(regid);
        // Saved before the server call, so a failed call leaves a token with a null id and the
        // next run retries.
        prefGlobal.savePushToken(token);
        try {
          token = ApiClient.getInstance(this).user().registerPushToken(user.getId(), token);
          Timber.d("Push token registered: %s", token.id);
          // The server's copy carries the id, which marks the token as registered.
          prefGlobal.savePushToken(token);
        } catch (Exception e) {
          Timber.e(e, "Failed to register push token!");
        }
      } else {
        Timber.d("Push token already registered.");
      }
    }
  }
}

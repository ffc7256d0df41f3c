/*
 * Handles the result of one push ID deletion started by unregister. On success it removes the ID
 * from stored preferences and stops PushRegistrationService.
 */
package com.lanravo.push;

import android.content.Context;
import android.content.Intent;

import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UnregisterCallback implements Callback {

  private Context context;
  private String pushId;

  UnregisterCallback(Context context, String pushId) {
    this.context = context;
    this.pushId = pushId;
  }

  @Override
  public final void failure(RetrofitError error) {
    // A failed deletion leaves the ID stored, so a later registration attempts to delete it again.
    return;
  }

  @Override
  public final void success(Object o, Response response) {
    LanravoPreferences.instance(context).removeRegisteredPushID(pushId);
    Intent intent = new Intent(context, PushRegistrationService.class);
    context.stopService(intent);
  }
}

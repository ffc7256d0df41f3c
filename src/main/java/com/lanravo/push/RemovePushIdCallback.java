/*
 * Finishes one server-side push ID deletion started during registration, removing that ID from
 * stored preferences when the deletion succeeds.
 */
package com.lanravo.push;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class RemovePushIdCallback implements Callback {
  private PushRegistrationService service;
  private String pushId;

  RemovePushIdCallback(PushRegistrationService service, String pushId) {
    this.service = service;
    this.pushId = pushId;
  }

  @Override
  public final void success(Object o, Response response) {
    service.prefGlobal.removeRegisteredPushID(pushId);
  }

  @Override
  public final void failure(RetrofitError retrofitError) {
    // On failure the ID stays stored, so it is deleted again on the next registration.
    return;
  }
}

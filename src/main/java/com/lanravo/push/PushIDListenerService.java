package com.lanravo.push;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.lanravo.util.Timber;

/**
 * Service that listens for when new push registration needs to happen
 */
public class PushIDListenerService extends InstanceIDListenerService {
  /**
   * When the instance ID token rotates, register again so the server receives the new token.
   */
  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();
    Timber.i("Token refreshed...");
    // Fetch updated Instance ID token and notify our app's server.
    PushRegistrationService.register(this);
  }
}

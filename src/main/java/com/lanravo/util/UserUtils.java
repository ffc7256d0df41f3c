package com.lanravo.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.lanravo.api.ApiClient;

public class UserUtils {
  public static void silentUpdateUser(Context ctx) {
    // Fetches the current user in the background.
    ApiClient.getInstance(ctx).user().getUser(new SilentUserUpdateCallback(ctx));
  }

  public static void updateUser(Context ctx) {
    // ctx must also be a FragmentActivity; otherwise this cast throws ClassCastException.
    ApiClient.getInstance(ctx).user().getUser(new UserUpdateLanravoCallback((FragmentActivity) ctx, ctx));
  }
}

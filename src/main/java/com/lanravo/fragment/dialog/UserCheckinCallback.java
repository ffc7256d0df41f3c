/*
 * Callback for the user check-in request sent after a user is loaded; it only logs success or
 * failure and changes no state.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class UserCheckinCallback extends LanravoCallback
{
  UserCheckinCallback(UserRetrievalCallback callback, android.support.v4.app.FragmentActivity activity)
  {
    super(activity);
  }

  @Override
  public final void failure(LanravoError error)
  {
    Timber.e("getUserCheckin failure");
  }

  @Override
  public final void success(Object data)
  {
    Timber.i("getUserCheckin success");
  }
}

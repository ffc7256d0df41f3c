/*
 * Completes an account switch once user data arrives. On failure it shows a toast and a generic
 * error alert. On success it sends a check-in, links the tracking identity in production, clears
 * the local database when checkDatabase says so, saves the user, opens a fresh home screen and
 * resets tutorials a second later.
 */
package com.lanravo.fragment.dialog;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.UserApi;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.User;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.LanravoPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserRetrievalCallback
  implements Callback
{
  private SwitchAccounts accounts;
  private android.support.v4.app.FragmentActivity activity;
  private FragmentManager fragmentManager;

  UserRetrievalCallback(SwitchAccounts accounts, android.support.v4.app.FragmentActivity activity, FragmentManager fragmentManager)
  {
    this.accounts = accounts;
    this.activity = activity;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void failure(RetrofitError error)
  {
    this.accounts.placeholderToast("Failed to retrieve user data!");
    GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true).show(this.fragmentManager);
  }

  @Override
  public final void success(Object data, Response response)
  {
    User user = (User)data;
    // The check-in result is only logged and does not hold up the steps below.
    this.accounts.userApi.userCheckin(user.getId(), new UserApi.DummyRequest(), new UserCheckinCallback(this, this.activity));
    if (LanravoPreferences.instance(this.activity).isProductionEnvironment())
    {
      TrackManager.initTracker(this.activity.getApplicationContext());
      TrackManager.sendIdentityLinkEvent("");
    }
    // The database is cleared before the new user is saved to preferences.
    if (this.accounts.checkDatabase(this.activity))
      LanravoDBHelper.getInstance(this.activity).clearDB();
    this.accounts.prefs.updateUser(user);
    this.accounts.prefs.setFirstLaunch(false);
    if (LanravoPreferences.instance(this.activity).isProductionEnvironment())
      TrackManager.sendIdentityLinkEvent(user.getId());
    Intent homeIntent = new Intent(this.activity, HomeActivity.class);
    // This extra asks the home screen to skip its welcome screen.
    homeIntent.putExtra("hide_welcome_screen", true);
    this.accounts.startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    // The tutorial reset runs 1000 ms later, through a runnable posted to this thread's looper.
    new Handler().postDelayed(new ResetTutorialsRunnable(this), 1000L);
  }
}

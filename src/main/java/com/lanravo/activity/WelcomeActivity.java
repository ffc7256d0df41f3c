package com.lanravo.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.MatchManager;
import com.lanravo.api.SingletonBus;
import com.lanravo.fragment.WelcomeBackFragment;
import com.lanravo.fragment.WelcomeFragment;
import com.lanravo.fragment.dialog.ForgotLoginDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.model.User;
import com.lanravo.model.events.MatchSummaryEvent;
import com.lanravo.util.GameUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.util.ArrayList;

public class WelcomeActivity extends PassthroughActivity
    implements ForgotLoginDialog.ResetPasswordListener {

  /** Lanravo errors */
  public static String STARTUP_ERRORS = "lanravo_startup_errors";
  public static String EMULATOR_ERROR = "lanravo_emulator_error";
  public FragmentManager mFragMan;
  public User mUser;
  public MatchManager mManager;

  private LanravoUserPreferences mPref;
  private LanravoPreferences globalPref;

  /**
   * Function to switch fragment within a container fragment specified by View with ID
   * R.id.contents_container in the main content view.
   *
   * @param fragment fragment to be displayed
   */
  private void setFragment(Fragment fragment) {
    mFragMan.beginTransaction().replace(R.id.contents_container, fragment).addToBackStack("welcome").commit();
  }

  /**
   * Checks the user's state.  If the user is not logged in but a grant is stored, a connection
   * error dialog is shown; otherwise the welcome screen is displayed.
   */
  public void checkUserState() {
    // A stored grant without a login leads to a connection error dialog with only OK; the static
    // dialog settings are applied before show.
    if (!mPref.isLoggedIn() && globalPref.getGrant() != null) {
      CheckUserStateDialogListener stateListener = new CheckUserStateDialogListener(this);
      GeneralAlertDialog dialog = GeneralAlertDialog
          .newInstance(null, GeneralAlertDialogType.HTTP_CONNECTION_ERROR);
      GeneralAlertDialog.setListener(stateListener);
      GeneralAlertDialog.setShowCancelButton(false);
      GeneralAlertDialog.setShowOkButton(true);
      dialog.show(getSupportFragmentManager());
    } else {
      setFragment(new WelcomeFragment());
    }
  }

  public MatchManager getManager() {
    return mManager;
  }

  /**
   * Handles a {@link com.lanravo.model.events.MatchSummaryEvent}.  When the event carries matches,
   * shows the welcome back screen and marks those matches as seen.
   */
  @com.squareup.otto.Subscribe
  public void launchWelcomeBack(MatchSummaryEvent event) {
    Timber.d("EVENT = " + event.matches);
    mUser = LanravoUserPreferences.instance(this).getUser();
    // Only a non-empty match list opens the welcome back screen and marks those matches as seen;
    // otherwise nothing changes.
    if (event.matches != null && event.matches.size() != 0) {
      setFragment(WelcomeBackFragment.newInstance(event));
      mManager.markAsSeen(event.matches);
      Timber.d("EVENT LAUNCH SECOND!");
    } else {
      Timber.d("EVENT LAUNCH FIRST!");
    }
  }

  @Override
  public void onBackPressed() {
    // Back never calls super; it always leaves Lanravo.
    GameUtils.exitLanravo(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ArrayList<String> errors = getIntent().getStringArrayListExtra(STARTUP_ERRORS);
    if (errors != null && errors.size() > 0) {
      new AlertDialog.Builder(this)
          .setTitle(R.string.skz_integration_menu_alert)
          .setMessage(
              getString(R.string.skz_integration_menu_failure_dialog) + '\n' + String.valueOf(errors)
                  .replace("[", "")
                  .replace("]", "")
                  .replace(",", "\n")
          ).setPositiveButton(R.string.skz_debug_menu_ok, new ExitLanravoClickListener(this)).show();
    } else {
      // The error branch above skips the manager, preferences and bus registration.
      mManager = new MatchManager(this);
      SingletonBus.INSTANCE.register(this);
      SingletonBus.INSTANCE.setPaused(false);
      mPref = LanravoUserPreferences.instance(this);
      globalPref = LanravoPreferences.instance(this);
      mUser = mPref.getUser();
      mFragMan = getSupportFragmentManager();
      // On recreation the restored fragments stay and the state check is skipped.
      if (savedInstanceState == null) {
        checkUserState();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mManager = null;
  }

  @Override
  public void onStop() {
    super.onStop();
    // onStop also runs after the error branch that never registered; any exception here is only
    // printed.
    try {
      SingletonBus.INSTANCE.unregister(this);
      SingletonBus.INSTANCE.setPaused(true);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
    // Only the path that registered in onCreate registers again after onStop.
    if (mManager != null) {
      SingletonBus.INSTANCE.register(this);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Unpaused once fragments are started, since buffered events may commit fragments.
    if (mManager != null) {
      SingletonBus.INSTANCE.setPaused(false);
    }
  }

  @Override
  public void resetPasswordRequestSent() {
    GeneralAlertDialog.newInstance(R.string.skz_password_reset_sent, false, true, false).show(
        getSupportFragmentManager());
  }
}

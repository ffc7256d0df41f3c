package com.lanravo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.DebugMenuFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ApplicationBackgroundMonitor;
import com.lanravo.util.KeySequence;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

/**
 * Lanravo Activity
 * <p/>
 * Place to store methods needed within lifecycle of an activity. An example of this is a reference
 * to the LanravoUserPreferences instance.
 */
public abstract class LanravoActivity extends android.support.v7.app.AppCompatActivity {


  public LanravoUserPreferences mPrefs;

  /**
   * Holds the last eight key-ups, the length of the debug sequence checked in onKeyUp.
   */
  private KeySequence lastKeySequence = new KeySequence(8);
  private ApplicationBackgroundMonitor backgroundMonitor;

  /**
   * Returns a view object from the specified layout
   *
   * @param viewId layout view
   * @param <T>    view object
   * @return view object
   */
  @SuppressWarnings({"unchecked", "unused"})
  public <T extends View> T byId(int viewId) {
    return ViewUtils.byId(this, viewId);
  }

  /**
   * Returns a view object from the specified parent layout
   *
   * @param parent parent layout for view
   * @param viewId layout view
   * @param <T>    view object
   * @return view object
   */
  public <T extends View> T byId(View parent, int viewId) {
    return ViewUtils.byId(parent, viewId);
  }

  /**
   * Whether the application's most recent launch was a return from the background
   * */
  protected boolean didApplicationComeToForeground() {
    // backgroundMonitor is set in onCreate, so this needs onCreate to have run.
    return backgroundMonitor.didApplicationReturnToForeground();
  }

  /**
   * Hide progress modal
   */
  public void hideProgressModal() {
    ProgressModalDialog.dismiss(getSupportFragmentManager());
  }

  /**
   * Function to switch fragment within a container fragment specified by View with ID
   * R.id.contents_container in the main content view.
   *
   * @param fragment fragment to be displayed
   */
  public abstract void navigateTo(Fragment fragment);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lanravo_activity);
    mPrefs = LanravoUserPreferences.instance(this);
    LanravoPreferences.instance(this).applyOrientation(this);
    backgroundMonitor = new ApplicationBackgroundMonitor();
    // Each activity registers its own monitor with the Application; onDestroy unregisters it so
    // monitors don't pile up across activities.
    getApplication().registerActivityLifecycleCallbacks(backgroundMonitor);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getApplication().unregisterActivityLifecycleCallbacks(backgroundMonitor);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    lastKeySequence.addKeyPress(keyCode);
    // Checked on every key-up, so the sequence matches wherever it ends; the key is still passed
    // to super afterwards.
    if (lastKeySequence.equals(new Integer[]{KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_VOLUME_DOWN,
        KeyEvent.KEYCODE_VOLUME_DOWN,
        KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_VOLUME_DOWN,
        KeyEvent.KEYCODE_VOLUME_UP,
        KeyEvent.KEYCODE_VOLUME_DOWN})) {
      // Launch debug menu fragment.
      DebugMenuFragment fragment = new DebugMenuFragment();
      getSupportFragmentManager().beginTransaction().replace(R.id.contents_container, fragment, "item").addToBackStack("item").commit();
    }

    return super.onKeyUp(keyCode, event);
  }

  /**
   * Raises a toast for an unfinished block of work.
   *
   * @param text message to show
   */
  public void placeholderToast(String text) {
    ViewUtils.placeholderToast(this, text);
  }

  /**
   * Returns LanravoUserPreferences object for current context
   *
   * @return LanravoUserPreferences
   */
  public LanravoUserPreferences prefs() {
    // Null until onCreate has run.
    return mPrefs;
  }

  /**
   * Pull up progress modal
   */
  public void showProgressModal() {
    ProgressModalDialog.show(getSupportFragmentManager());
  }


}

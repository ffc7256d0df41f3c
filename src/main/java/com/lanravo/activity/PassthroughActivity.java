package com.lanravo.activity;

import android.support.v4.app.Fragment;

import com.lanravo.R;

/**
 * Base of the screens the game opens directly (welcome, match results): they pass the player
 * through to the SDK's home, and navigate inside their own content container.
 */
public abstract class PassthroughActivity extends LanravoActivity {

  @Override
  public void navigateTo(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().addToBackStack(null)
        .replace(R.id.contents_container, fragment).commit();
  }
}

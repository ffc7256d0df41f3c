/*
 * Resets tutorials for a login using the home activity's application context; it is posted with a
 * delay after a user is loaded.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.activity.HomeActivity;
import com.lanravo.react.LanravoModule;

final class ResetTutorialsRunnable
  implements Runnable
{
  ResetTutorialsRunnable(UserRetrievalCallback callback)
  {
  }

  @Override
  public final void run()
  {
    LanravoModule.resetTutorialsForLogin(HomeActivity.getHomeActivity().getApplicationContext());
  }
}

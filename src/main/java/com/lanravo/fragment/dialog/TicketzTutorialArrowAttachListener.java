package com.lanravo.fragment.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stops a Ticketz tutorial arrow's bounce once the arrow leaves the window, and resumes it if it
 * returns.
 */
final class TicketzTutorialArrowAttachListener
  implements View.OnAttachStateChangeListener
{
  private final ObjectAnimator bounceAnimator;

  TicketzTutorialArrowAttachListener(ObjectAnimator bounceAnimator)
  {
    this.bounceAnimator = bounceAnimator;
  }

  @Override
  public void onViewAttachedToWindow(View v)
  {
    if (!bounceAnimator.isStarted())
      bounceAnimator.start();
  }

  @Override
  public void onViewDetachedFromWindow(View v)
  {
    bounceAnimator.cancel();
  }
}

/*
 * Listener for a single contact cell's blink animations. When blinkInAnim ends it posts blinkTask
 * with index 1, and when blinkOutAnim ends it posts it with index 2, each after 3 seconds.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.Animation;

class SingleCellBlinkListener
  implements Animation.AnimationListener
{
  final SingleContactCellView cellView;

  SingleCellBlinkListener(SingleContactCellView paramSingleContactCellView)
  {
    cellView = paramSingleContactCellView;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    if (paramAnimation == cellView.blinkInAnim)
    {
      // The task reads index when it runs, so index must be set before posting, and a later
      // setting made before it runs wins.
      cellView.blinkTask.index = 1;
      cellView.postDelayed(cellView.blinkTask, 3000L);
      return;
    }
    if (paramAnimation == cellView.blinkOutAnim)
    {
      cellView.blinkTask.index = 2;
      cellView.postDelayed(cellView.blinkTask, 3000L);
      return;
    }
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}

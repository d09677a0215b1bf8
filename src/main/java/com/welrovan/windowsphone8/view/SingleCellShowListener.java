/*
 * Listener for a single contact cell's fade animations. When fadeInAnim ends it posts showTask
 * with index 1, and when fadeOutAnim ends it posts it with index 2, each after 3 seconds; the end
 * of holdAnim or any other animation posts nothing.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.Animation;

class SingleCellShowListener
  implements Animation.AnimationListener
{
  final SingleContactCellView cellView;

  SingleCellShowListener(SingleContactCellView paramSingleContactCellView)
  {
    cellView = paramSingleContactCellView;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    if (paramAnimation == cellView.fadeInAnim)
    {
      cellView.showTask.index = 1;
      cellView.postDelayed(cellView.showTask, 3000L);
      return;
    }
    if (paramAnimation == cellView.fadeOutAnim)
    {
      cellView.showTask.index = 2;
      cellView.postDelayed(cellView.showTask, 3000L);
      return;
    }
    if (paramAnimation == cellView.holdAnim);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}

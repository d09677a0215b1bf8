/*
 * Runnable that finishes a CellLayout operation. It runs the end action given to setEndAction,
 * clears the layout's pendingEndTask, updates flag 512 and can hide the layout. setEndAction must
 * be called before the task is posted, and its values stay for later runs.
 */
package com.welrovan.windowsphone8.view;

class CellLayoutEndTask
  implements Runnable
{
  private Runnable endAction;
  private boolean hideAfter;
  final CellLayout layout;

  CellLayoutEndTask(CellLayout paramCellLayout)
  {
    layout = paramCellLayout;
  }

  public void run()
  {
    if (this.endAction != null)
      this.endAction.run();
    layout.pendingEndTask = null;
    layout.setLayoutFlags(0, 512);
    // Visibility 4 is INVISIBLE, so the layout hides now and its hideDelayedTask runs 1.5 seconds
    // later.
    if (this.hideAfter)
    {
      layout.postDelayed(layout.hideDelayedTask, 1500L);
      layout.setVisibility(4);
    }
  }

  public void setEndAction(Runnable paramRunnable, boolean paramBoolean)
  {
    this.endAction = paramRunnable;
    this.hideAfter = paramBoolean;
  }
}

/*
 * Runnable that performs a CellLayout long press only if the press still holds; recordAttachCount
 * must be called when the task is posted.
 */
package com.welrovan.windowsphone8.view;

class CellLayoutLongPressTask
  implements Runnable
{
  private int attachCount;
  final CellLayout layout;

  CellLayoutLongPressTask(CellLayout paramCellLayout)
  {
    layout = paramCellLayout;
  }

  public void recordAttachCount()
  {
    attachCount = layout.getWindowAttachCount();
  }

  public void run()
  {
    // A changed window attach count means the layout was reattached after posting, so the old
    // press is ignored.
    if ((layout.isPressed()) && (layout.getParent() != null) && (this.attachCount == layout.getWindowAttachCount()))
      layout.performLongPress();
  }
}

/*
 * Redraws a clock cell, then re-posts the view's tickRunnable to run again 58 seconds later.
 */
package com.welrovan.windowsphone8.view;

class ClockTickTask
  implements Runnable
{
  final ClockCellView view;

  ClockTickTask(ClockCellView paramClockCellView)
  {
    view = paramClockCellView;
  }

  public void run()
  {
    view.postInvalidate();
    view.postDelayed(view.tickRunnable, 58000L);
  }
}

/*
 * Runnable that advances a single contact cell's image and re-posts itself every 16.5 seconds
 * while cycling is true and cycleCount stays positive. Starting from cycleCount 2, it advances
 * twice, and its third run resets cycleCount to 2 and cycling to false.
 */
package com.welrovan.windowsphone8.view;

class SingleCellCycleTask
  implements Runnable
{
  final SingleContactCellView cellView;

  SingleCellCycleTask(SingleContactCellView paramSingleContactCellView)
  {
    cellView = paramSingleContactCellView;
  }

  public void run()
  {
    if (cellView.cycleCount > 0)
      cellView.advanceImage();
    if ((cellView.cycleCount > 0) && (cellView.cycling))
    {
      cellView.postDelayed(cellView.cycleTask, 16500L);
      SingleContactCellView localSingleContactCellView = cellView;
      localSingleContactCellView.cycleCount = (-1 + localSingleContactCellView.cycleCount);
      return;
    }
    cellView.cycleCount = 2;
    cellView.cycling = false;
  }
}

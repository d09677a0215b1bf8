/*
 * Runnable that passes its index to showCell; index must be set before the task is posted.
 */
package com.welrovan.windowsphone8.view;

class SingleCellShowTask
  implements Runnable
{
  public int index;
  final SingleContactCellView cellView;

  SingleCellShowTask(SingleContactCellView paramSingleContactCellView)
  {
    cellView = paramSingleContactCellView;
  }

  public void run()
  {
    cellView.showCell(index);
  }
}

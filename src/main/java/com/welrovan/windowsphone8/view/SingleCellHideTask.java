/*
 * Runnable that passes its index to hideCell; index must be set before the task is posted.
 */
package com.welrovan.windowsphone8.view;

class SingleCellHideTask
  implements Runnable
{
  public int index;
  final SingleContactCellView cellView;

  SingleCellHideTask(SingleContactCellView paramSingleContactCellView)
  {
    cellView = paramSingleContactCellView;
  }

  public void run()
  {
    cellView.hideCell(index);
  }
}

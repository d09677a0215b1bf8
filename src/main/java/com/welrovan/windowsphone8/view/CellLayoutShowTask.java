/*
 * Runnable that makes a CellLayout visible (0 is VISIBLE), then updates its layout flags 256 and 2
 * with the value 0.
 */
package com.welrovan.windowsphone8.view;

class CellLayoutShowTask
  implements Runnable
{
  final CellLayout layout;

  CellLayoutShowTask(CellLayout paramCellLayout)
  {
    layout = paramCellLayout;
  }

  public void run()
  {
    layout.setVisibility(0);
    layout.setLayoutFlags(0, 256);
    layout.setLayoutFlags(0, 2);
  }
}

/*
 * Callbacks a cell receives when it is hidden and when it is shown.
 */
package com.welrovan.windowsphone8.view;

public abstract interface CellActionListener
{
  public abstract void onHidden();

  public abstract void onShown();
}

/*
 * Callback for a long click on a cell, with two integers.
 */
package com.welrovan.windowsphone8.view;

public abstract interface CellLongClickListener
{
  public abstract void onCellLongClick(CellView paramCellView, int paramInt1, int paramInt2);
}

/*
 * Callback for a click on a cell, with the cell and two integers.
 */
package com.welrovan.windowsphone8.view;

public abstract interface CellClickListener
{
  public abstract void onCellClick(CellView paramCellView, int paramInt1, int paramInt2);
}

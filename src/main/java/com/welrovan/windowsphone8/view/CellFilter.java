/*
 * Predicate that decides whether a given cell view is accepted.
 */
package com.welrovan.windowsphone8.view;

public abstract interface CellFilter
{
  public abstract boolean accept(CellView paramCellView);
}

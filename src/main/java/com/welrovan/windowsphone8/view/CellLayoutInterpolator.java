/*
 * DecelerateInterpolator with the default curve; it keeps its CellLayout in a field and adds no
 * behaviour of its own.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.DecelerateInterpolator;

class CellLayoutInterpolator extends DecelerateInterpolator
{
  final CellLayout layout;

  public CellLayoutInterpolator(CellLayout paramCellLayout)
  {
    layout = paramCellLayout;
  }
}

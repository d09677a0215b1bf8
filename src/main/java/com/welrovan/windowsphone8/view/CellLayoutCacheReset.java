/*
 * Runnable that winds down child drawing-cache use on a CellLayout and then updates its layout
 * flag 32 with the value 0.
 */
package com.welrovan.windowsphone8.view;

class CellLayoutCacheReset
  implements Runnable
{
  final CellLayout layout;

  CellLayoutCacheReset(CellLayout paramCellLayout)
  {
    layout = paramCellLayout;
  }

  public void run()
  {
    layout.setChildrenDrawnWithCacheEnabled(false);
    // Bit 0x2 is ViewGroup's persistent scrolling cache; while it is kept, child caches stay
    // enabled.
    if ((0x2 & layout.getPersistentDrawingCache()) == 0)
      layout.setChildrenDrawingCacheEnabled(false);
    if (!layout.isAlwaysDrawnWithCacheEnabled())
      layout.invalidate();
    layout.setLayoutFlags(0, 32);
  }
}

package com.solrano.widget;

import android.widget.FrameLayout;

/**
 * Frame layout parameters that also carry a grid cell position, a span in cells and a locked flag.
 * A new instance starts with a 0x0 frame size.
 */
public class WidgetLayoutParams extends FrameLayout.LayoutParams {
   public int gridX;
   public int gridY;
   public boolean locked;
   public int spanX;
   public int spanY;

   protected WidgetLayoutParams() {
      super(0, 0);
   }
}

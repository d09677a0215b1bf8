package com.solrano.widget;

import android.view.View;

/**
 * Click handler for the drag layer. It forwards a click to the layer's callback only when a
 * callback is set and no drag is in progress.
 */
class DragLayerClickListener implements View.OnClickListener {
   final DragLayer layer;

   DragLayerClickListener(DragLayer layer) {
      this.layer = layer;
   }

   @Override
   public void onClick(View view) {
      if(this.layer.clickCallback != null && !this.layer.dragging) {
         this.layer.clickCallback.onLayerClick();
      }

   }
}

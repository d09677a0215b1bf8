package com.solrano.widget;

import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.views.ItemSelectListener;

/**
 * Item selection handler for the sliding menu. Configured items open a view in the controller's
 * detail area, and other items run their own action.
 */
class ConfigItemClickListener implements ItemSelectListener {
   final ElementMenuController controller;

   ConfigItemClickListener(ElementMenuController controller) {
      this.controller = controller;
   }

   @Override
   public boolean onItemSelected(MenuItem item) {
      if(item.configured) {
         // Item 36867 builds its view from the current value in itemValues, so setEditor must have
         // been called first.
         if(item.id == 36867) {
            this.controller.showDetail(item.createDragContent(this.controller.itemValues.getValue()));
         } else {
            this.controller.showDetail(item.createMenuView());
         }
      } else {
         item.onAction();
      }

      // Only highlighted items cause the sliding menu to redraw its entries.
      if(item.highlighted) {
         this.controller.slidingMenu.refreshItems();
      }

      return false;
   }
}

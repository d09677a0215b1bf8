/*
 * Item selection handler for the controller's popup list. It picks one of three actions per item,
 * and then refreshes the popup when the item is highlighted.
 */
package com.solrano.widget;

import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.views.ItemSelectListener;

class AddItemClickListener implements ItemSelectListener {
   final ElementMenuController controller;

   AddItemClickListener(ElementMenuController controller) {
      this.controller = controller;
   }

   @Override
   public boolean onItemSelected(MenuItem item) {
      // Configured items open their own view in the detail area. Item 4100 confirms through the
      // menu listener, and every other item handles the click itself. Returning false for every
      // item passes the same result back to the popup.
      if(item.configured) {
         this.controller.showDetail(item.createMenuView());
      } else if(item.id == 4100) {
         item.onConfirm(this.controller.menuListener);
      } else {
         item.onClick();
      }

      if(item.highlighted) {
         this.controller.itemPopup.refreshItems();
      }

      return false;
   }
}

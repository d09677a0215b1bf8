package com.solrano.widget;

import com.solrano.widget.dragview.OnDisplayChangeListener;

/**
 * Refreshes the controller's item popup each time the drag view reports a display change, so the
 * popup's entries follow the element.
 */
class DisplayChangeListener implements OnDisplayChangeListener {
   final ElementMenuController controller;

   DisplayChangeListener(ElementMenuController controller) {
      this.controller = controller;
   }

   @Override
   public void onDisplayChange() {
      this.controller.itemPopup.refreshItems();
   }
}

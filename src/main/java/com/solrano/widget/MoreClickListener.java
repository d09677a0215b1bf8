package com.solrano.widget;

import android.view.View;

/**
 * Click handler for the controller's "more" button. Each click toggles the sliding menu between
 * open and closed.
 */
class MoreClickListener implements View.OnClickListener {
   final ElementMenuController controller;

   MoreClickListener(ElementMenuController controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      this.controller.slidingMenu.toggle();
   }
}

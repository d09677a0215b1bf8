package com.solrano.widget;

import android.view.View;

/**
 * Click handler for the controller's config button. It calls requireAnchor on the item popup.
 */
class ConfigClickListener implements View.OnClickListener {
   final ElementMenuController controller;

   ConfigClickListener(ElementMenuController controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      this.controller.itemPopup.requireAnchor();
   }
}

/*
 * Click handler for the controller's add button. It asks the controller's menu listener to show,
 * and does nothing while no listener has been set.
 */
package com.solrano.widget;

import android.view.View;

class AddClickListener implements View.OnClickListener {
   final ElementMenuController controller;

   AddClickListener(ElementMenuController controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      if(this.controller.menuListener != null) {
         this.controller.menuListener.show();
      }

   }
}

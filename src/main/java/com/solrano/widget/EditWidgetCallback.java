package com.solrano.widget;

import com.solrano.widget.views.CloseCallback;

/**
 * Runs when the menu closes. It marks the menu toggle as selected and tells the activity that the
 * menu is no longer shown.
 */
class EditWidgetCallback implements CloseCallback {
   final EditWidgetActivity activity;

   EditWidgetCallback(EditWidgetActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClose() {
      this.activity.menuToggle.setSelected(true);
      this.activity.setMenuShown(false);
   }
}

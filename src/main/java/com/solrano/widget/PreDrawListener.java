package com.solrano.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Records the content view's height on the first pre-draw pass that finds contentHeight at zero,
 * and then notifies the activity.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final EditWidgetActivity activity;
   final View view;

   PreDrawListener(EditWidgetActivity activity, View view) {
      this.activity = activity;
      this.view = view;
   }

   @Override
   public boolean onPreDraw() {
      // A view measured at height 0 leaves contentHeight at 0, so the check and the callback run
      // again on the next pre-draw.
      if(this.activity.contentHeight == 0) {
         this.activity.contentHeight = this.view.getHeight();
         this.activity.onContentMeasured();
      }

      // Returning true lets the current frame draw.
      return true;
   }
}

/*
 * Click handler that finishes the edit activity.
 */
package com.solrano.widget;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final EditWidgetActivity activity;

   FinishClickListener(EditWidgetActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}

package com.solrano.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.widget.layout.AppItem;

/**
 * Returns the clicked app to the caller. It stores the app's title and launch intent as extras on
 * the activity's own starting intent, sets that intent as the result with code -1, and finishes.
 */
class PickAppItemClickListener implements AdapterView.OnItemClickListener {
   final PickAppActivity activity;

   PickAppItemClickListener(PickAppActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      AppItem item = (AppItem)parent.getItemAtPosition(position);
      Intent intent = this.activity.getIntent();
      intent.putExtra("info.title", item.title);
      intent.putExtra("info.intent", item.intent);
      this.activity.setResult(-1, intent);
      this.activity.finish();
   }
}

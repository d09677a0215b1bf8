package com.solrano.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.widget.layout.PhotoItem;

/**
 * Returns the clicked photo's path to the caller as the "path" extra, with result code -1, and
 * then finishes. When the clicked row has no item, the activity stays open and nothing is
 * returned.
 */
class PickPathItemClickListener implements AdapterView.OnItemClickListener {
   final PickPathActivity activity;

   PickPathItemClickListener(PickPathActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      PhotoItem item = (PhotoItem)parent.getItemAtPosition(position);
      if(item != null) {
         Intent intent = this.activity.getIntent();
         intent.putExtra("path", item.path);
         this.activity.setResult(-1, intent);
         this.activity.finish();
      }

   }
}

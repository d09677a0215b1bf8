package com.solrano.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection handler for the parent-type list. It passes the row's id, which is the ElementType id,
 * to the activity. It passes the row's position to the adapter and then forces a redraw, so the
 * highlight moves to the clicked row.
 */
class PickChildItemClickListener implements AdapterView.OnItemClickListener {
   final PickChildViewActivity activity;

   PickChildItemClickListener(PickChildViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.activity.selectParent((int)id);
      this.activity.parentAdapter.setSelected(position);
      this.activity.parentAdapter.notifyDataSetChanged();
   }
}

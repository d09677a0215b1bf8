package com.talnotor.statusbar;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an app row opens or closes its four check boxes.
 */
class AppClickListener implements AdapterView.OnItemClickListener {
	final StatusBarListen activity;

	AppClickListener(StatusBarListen listen) {
		activity = listen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		if (holder != null) {
			holder.checkLayout.setVisibility(holder.checkLayout.getVisibility() == View.VISIBLE
					? View.GONE : View.VISIBLE);
		}
	}
}

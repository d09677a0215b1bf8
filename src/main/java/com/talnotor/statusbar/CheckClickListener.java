/*
 * Handles clicks on the four per-app check boxes. It reads the app's state bits from
 * StatusBarManager, sets or clears the bit of the clicked box, saves the new state, and switches
 * the row toggle on when any bit is still set.
 */
package com.talnotor.statusbar;

import android.view.View;
import android.widget.CheckBox;

import com.welrovan.windowsphone8.R;

class CheckClickListener implements View.OnClickListener {

	final StatusBarListenAdapter adapter;

	CheckClickListener(StatusBarListenAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(final View v) {
		final ItemViewHolder holder = (ItemViewHolder) v.getTag();
		if (holder == null)
			return;
		final String packageName = holder.item.packageName;
		if (null != packageName) {
			StatusBarManager mgr=StatusBarManager.getInstance(adapter.listen);
			int state = mgr.getState(packageName);
			// An id not matched below leaves flag at 0, so the state is saved unchanged.
			int flag=0;
			switch (v.getId()) {
				case R.id.check_tile:
					flag = 1;
					break;
				case R.id.check_state:
					flag = 4;
					break;
				case R.id.check_toast:
					flag = 2;
					break;
				case R.id.check_lock:
					flag = 8;
					break;

			}
			if(((CheckBox)v).isChecked()){
				state|=flag;
			}else {
				state &= ~flag;
			}
			mgr.setState(packageName, state);
			holder.toggle.setState(state!=0);
		}
	}
}

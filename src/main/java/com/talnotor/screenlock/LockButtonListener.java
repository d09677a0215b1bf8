/*
 * Routes clicks from the lock screen's buttons to the lock activity. btn1 and btn3 open popups
 * with different string pairs. btn4 removes keyButtons from popupView, and pop_btn shows the first
 * child of keyButtons and hides the second.
 */
package com.talnotor.screenlock;

import android.view.View;

import com.welrovan.windowsphone8.R;

class LockButtonListener implements View.OnClickListener {
	final WPLockAct lockAct;
	
	LockButtonListener (WPLockAct act) {
		lockAct = act;
	}
	
	@Override
	public void onClick (View view) {
		switch (view.getId ()) {
			case R.id.btn1:
				lockAct.showPopup (R.string.lock_forget_email, R.string.lock_pop_email, true);
				break;
			case R.id.btn3:
				lockAct.showPopup (R.string.lock_forget_uninstall,
						R.string.lock_pop_uninstall, false);
				break;
			case R.id.btn4:
				lockAct.popupView.removeView (lockAct.keyButtons);
				break;
			case R.id.pop_btn:
				lockAct.keyButtons.getChildAt (0).setVisibility (View.VISIBLE);
				lockAct.keyButtons.getChildAt (1).setVisibility (View.GONE);
				break;
		}
	}
}

/*
 * Measures the slide panel on the first pre-draw pass and stores its heights and bottom padding in
 * the controller. It scrolls slideLayout to -totalHeight + topHeight, and laidOut makes later
 * passes skip this. Returning true lets every draw proceed.
 */
package com.talnotor.screenlock;

import android.view.View;
import android.view.ViewTreeObserver;

import com.welrovan.windowsphone8.R;

class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final LockScreenController owner;
	final View root;
	
	PreDrawLayoutListener (LockScreenController controller, View r) {
		owner = controller;
		root = r;
	}
	
	@Override
	public boolean onPreDraw () {
		if (!owner.laidOut) {
			owner.paddingBottom = owner.slideLayout.getChildAt (1).getPaddingBottom ();
			owner.topHeight = root.findViewById(R.id.rl_top).getHeight();
			owner.totalHeight = owner.slideLayout.getChildAt(0).getMeasuredHeight() + 
					owner.slideLayout.getChildAt(1).getMeasuredHeight ();
			owner.slideLayout.scrollTo (0, -owner.totalHeight + owner.topHeight);
			owner.laidOut = true;
		}
		return true;
	}
}

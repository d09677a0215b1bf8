package com.welrovan.windowsphone8.setting;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class LayoutAnimationListener implements Animation.AnimationListener {
	final ViewPageAct activity;

    final LinearLayout[] bottomLayouts;

    LayoutAnimationListener(ViewPageAct activity, LinearLayout[] linearLayoutArr) {
    	this.activity = activity;
    	this.bottomLayouts = linearLayoutArr;
    }

	/**
	 * At animation end the bottom layouts go to showBottomLayouts. Start and repeat events are
	 * ignored.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.showBottomLayouts(this.bottomLayouts);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}

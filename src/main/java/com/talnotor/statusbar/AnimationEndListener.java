package com.talnotor.statusbar;

import android.view.animation.Animation;

/**
 * End of the bar's entry animation: the icons are laid out afresh at their final places.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final NotificationView view;

	AnimationEndListener(NotificationView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.requestLayout();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

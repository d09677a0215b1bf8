package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.animation.Animation;

class PageSlideAnimationListener implements Animation.AnimationListener {
	final LockScreenPaperDetailAct owner;
	final int position;
	final View target;
	final Animation animation;

	PageSlideAnimationListener(LockScreenPaperDetailAct owner,
			int position, View target, Animation animation) {
		this.owner = owner;
		this.position = position;
		this.target = target;
		this.animation = animation;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Chains two animations: when the first ends, the button group at position is shown and the
	 * second animation starts on target.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.updateButtonVisibility(position);
		target.startAnimation(this.animation);
	}
}

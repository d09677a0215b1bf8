package com.talnotor.screenlock;

import android.view.View;
import android.view.animation.Animation;

/**
 * Two ends: posted as a Runnable after the keypad's 250 ms unlock slide, it leaves the lock; set on
 * the quick panel's tip fade, it clears the tip and shows the slide-down icon again.
 */
class AnimationEndListener implements Runnable, Animation.AnimationListener {
	private LockInputHandler handler;
	private LockScreenController controller;

	AnimationEndListener(LockInputHandler handler) {
		this.handler = handler;
	}

	AnimationEndListener(LockScreenController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		handler.activity.lockAndLeave();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		controller.tipsText.setText("");
		controller.slideDownIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

package com.talnotor.screenlock;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Interpolator of LockLayout's scroller, chosen per scroll: 0 finishes the unlock scroll, 1 is the
 * slow return to the top, 3 the automatic peek that drops back with a bounce.
 */
class ScrollState implements Interpolator {
	final LockLayout layout;
	private Interpolator current;
	private final Interpolator finish = new DecelerateInterpolator();
	private final Interpolator slowReturn = new AccelerateDecelerateInterpolator();
	private final Interpolator bounce = new BounceInterpolator();

	ScrollState(LockLayout layout) {
		this.layout = layout;
		current = finish;
	}

	void setState(int state) {
		current = state == 1 ? slowReturn : state == 3 ? bounce : finish;
	}

	@Override
	public float getInterpolation(float input) {
		return current.getInterpolation(input);
	}
}

/*
 * When the attached animation ends, removes the TextView's click listener, makes it unclickable
 * and sets it GONE, so a keyword that has animated away cannot be tapped or take up space.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class HideOnAnimationEndListener implements Animation.AnimationListener {

	final KeywordsFlow flow;
	final TextView view;

	HideOnAnimationEndListener(KeywordsFlow flow, TextView view) {
		this.flow = flow;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		view.setOnClickListener(null);
		view.setClickable(false);
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}

/*
 * Linear layout that plays one animation when a touch goes down and another when it goes up or is
 * cancelled, but only while the view is clickable. The touch event is then passed on to
 * LinearLayout as usual.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.welrovan.windowsphone8.R;

public class AnimationLinearLayout extends LinearLayout {
	private Animation showAnimation = null;// 按下的时候显示的动画
	private Animation hideAnimation = null;// 放开的时候显示的动画

	public AnimationLinearLayout(Context context) {
		this(context, null);
	}

	public AnimationLinearLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.translate_in);
		this.hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.translate_out);
		// Keeps each animation's end transform, so the pressed state stays visible until the
		// release animation replaces it.
		this.showAnimation.setFillAfter(true);
		this.hideAnimation.setFillAfter(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (isClickable()) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startAnimation(showAnimation);
				break;
			case MotionEvent.ACTION_UP:
				startAnimation(hideAnimation);
				break;
			case MotionEvent.ACTION_CANCEL:
				startAnimation(hideAnimation);
				break;

			}

		}
		// Returns the superclass result, so normal click handling still runs alongside the
		// animations.
		return super.onTouchEvent(motionEvent);
	}

}

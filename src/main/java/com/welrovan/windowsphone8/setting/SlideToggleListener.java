package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

// 切换底部栏的滑出与滑入
class SlideToggleListener implements View.OnClickListener {

	final ViewPageAct activity;

	SlideToggleListener(ViewPageAct activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing when bottomContainer has no children. scrollState toggles between 4 (INVISIBLE)
	 * and 0 (VISIBLE).
	 */
	public void onClick(View view) {
		if (this.activity.bottomContainer.getChildCount() != 0) {
			if (this.activity.scrollState == 4) {
				this.activity.scrollState = 0;
			} else {
				this.activity.scrollState = 4;
			}
			TranslateAnimation animation;
			if (this.activity.scrollState == 4) {
				// Hiding slides the container down by 35% of its own height over 300 ms, and
				// fill-after holds it there.
				animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 0.35F);
				animation.setDuration(300L);
				animation.setFillAfter(true);
				this.activity.bottomContainer.startAnimation(animation);
			} else if (this.activity.scrollState == 0) {
				try {
					// Showing sets the second child of each bottom row to scrollState. Any exception
					// here is caught so the slide-in still runs.
					for (int i = 0; i < this.activity.bottomLayout.getChildCount(); ++i) {
						LinearLayout layout = (LinearLayout) this.activity.bottomLayout.getChildAt(i);
						layout.getChildAt(1).setVisibility(this.activity.scrollState);
					}
				} catch (Exception e) {
					;
				}
				// Slides back from 35% down to rest.
				animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.35F, 1, 0.0F);
				animation.setDuration(300L);
				animation.setFillBefore(true);
				this.activity.bottomContainer.startAnimation(animation);
			}
		}

	}
}

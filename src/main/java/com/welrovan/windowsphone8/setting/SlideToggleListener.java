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
	 * Does nothing when bottomContainer has no children. stateFlag toggles between 4 (INVISIBLE)
	 * and 0 (VISIBLE).
	 */
	public void onClick(View view) {
		if (this.activity.bottomContainer.getChildCount() != 0) {
			if (this.activity.stateFlag == 4) {
				this.activity.stateFlag = 0;
			} else {
				this.activity.stateFlag = 4;
			}
			TranslateAnimation animation;
			if (this.activity.stateFlag == 4) {
				// Hiding slides the container down by 35% of its own height over 300 ms, and
				// fill-after holds it there.
				animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 0.35F);
				animation.setDuration(300L);
				animation.setFillAfter(true);
				this.activity.bottomContainer.startAnimation(animation);
			} else if (this.activity.stateFlag == 0) {
				try {
					// Showing sets the second child of each bottom row to stateFlag. Any exception
					// here is caught so the slide-in still runs.
					for (int i = 0; i < this.activity.bottomLayout.getChildCount(); ++i) {
						LinearLayout layout = (LinearLayout) this.activity.bottomLayout.getChildAt(i);
						layout.getChildAt(1).setVisibility(this.activity.stateFlag);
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

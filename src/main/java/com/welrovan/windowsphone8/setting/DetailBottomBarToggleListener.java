/*
 * Toggles the bottom bar of LockScreenPaperDetailAct between shown and hidden. The activity's
 * maxPreviewCount field is the only toggle state, and its value doubles as the visibility passed
 * to the five text labels. Each click flips the value, then the labels and the confirm_bottom bar
 * are updated to match.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.welrovan.windowsphone8.R;

class DetailBottomBarToggleListener implements View.OnClickListener {
	final LockScreenPaperDetailAct activity;

	DetailBottomBarToggleListener(LockScreenPaperDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 4 and 0 are the values of View.INVISIBLE and View.VISIBLE, so flipping the field also
		// picks the label visibility.
		if (activity.maxPreviewCount == 4) {
			activity.maxPreviewCount = 0;
		} else {
			activity.maxPreviewCount = 4;
		}

		if (activity.maxPreviewCount == 4) {
			activity.selectText.setVisibility(activity.maxPreviewCount);
			activity.cutText.setVisibility(activity.maxPreviewCount);
			activity.delText.setVisibility(activity.maxPreviewCount);
			activity.downloadText.setVisibility(activity.maxPreviewCount);
			activity.stopText.setVisibility(activity.maxPreviewCount);
			// Hiding slides the bar down by 40% of its own height over 300 ms. Fill-after keeps it
			// in that lowered place after the animation ends.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.4f);
			animation.setDuration(300);
			animation.setFillAfter(true);
			activity.findViewById(R.id.confirm_bottom).startAnimation(animation);
		} else if (activity.maxPreviewCount == 0) {
			activity.selectText.setVisibility(activity.maxPreviewCount);
			activity.cutText.setVisibility(activity.maxPreviewCount);
			activity.delText.setVisibility(activity.maxPreviewCount);
			activity.downloadText.setVisibility(activity.maxPreviewCount);
			activity.stopText.setVisibility(activity.maxPreviewCount);
			// Showing plays the reverse move, from 40% down back to its resting place. Fill-before
			// starts it from the lowered spot so there is no jump.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.4f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(300);
			animation.setFillBefore(true);
			activity.findViewById(R.id.confirm_bottom).startAnimation(animation);
		}
	}
}

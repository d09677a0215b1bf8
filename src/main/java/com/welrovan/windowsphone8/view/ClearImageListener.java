/*
 * Clears a folder icon's bitmap when its fade or shrink animation ends, so the image stays visible
 * until the animation has finished.
 */
package com.welrovan.windowsphone8.view;

import android.view.animation.Animation;

class ClearImageListener implements Animation.AnimationListener {

	final FolderIconView icon;

	ClearImageListener(FolderIconView i) {
		this.icon = i;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		icon.setImageBitmap(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}

/*
 * Drives the two-image swap in a GalleryCellView. When firstAnimation ends it shows image index %
 * 2. When any other animation ends it hides that outgoing image, starts the other image sliding in
 * or out depending on countdown, and calls swapImages. Nothing happens while settings.mode is 1.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;
import android.view.animation.Animation;

class GalleryAnimationListener implements Animation.AnimationListener {

	final GalleryCellView cell;

	GalleryAnimationListener(GalleryCellView cell) {
		this.cell = cell;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if (cell.settings.mode == 1) {
			return;
		}

		if (arg0 == cell.firstAnimation) {
			cell.showImage(cell.index % 2);
		} else {
			int idxOutImage = cell.index % 2;
			int idxInImage = 1 - idxOutImage;
			cell.imageViews[idxOutImage].clearAnimation();
			cell.imageViews[idxOutImage].setVisibility(View.GONE);
			if (cell.countdown == 4 || cell.countdown == 0) {
				cell.imageViews[idxInImage].startAnimation(cell.slideOutAnimation);
			} else {
				cell.imageViews[idxInImage].startAnimation(cell.slideInAnimation);
			}
			cell.swapImages();
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}

/*
 * Holds off thumbnail loading while the grid is dragged or flung, and when scrolling stops it
 * loads only the images for the cells now visible.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.AbsListView;

class PaperScrollListener implements AbsListView.OnScrollListener {
	final PaperGridPage page;
	PaperScrollListener(PaperGridPage page) {
		this.page = page;
	}
	@Override
	public void onScroll(AbsListView v, int first, int visible, int total) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		switch (state) {
		case SCROLL_STATE_IDLE:
			page.loadVisibleImages();
			break;
		case SCROLL_STATE_FLING:
			page.imageLoader.pause();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			page.imageLoader.pause();
			break;
		}
	}

}

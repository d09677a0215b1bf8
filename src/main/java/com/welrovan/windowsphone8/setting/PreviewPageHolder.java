/*
 * Per-page state of the wallpaper detail pager, kept with each page. WallpaperDetailLoader sets
 * loadState to 1 on progress and 2 on success. PageChangeHandler resets loaded when it recycles
 * the page bitmap.
 */
package com.welrovan.windowsphone8.setting;

import android.widget.ProgressBar;

class PreviewPageHolder {
	final LockScreenPaperDetailAct owner;
	public int loadState;
	public ProgressBar progressBar;
	public boolean downloadPending;
	public boolean loaded;

	PreviewPageHolder(LockScreenPaperDetailAct owner) {
		this.owner = owner;
		loadState = 0;
		downloadPending = false;
		loaded = false;
	}
}

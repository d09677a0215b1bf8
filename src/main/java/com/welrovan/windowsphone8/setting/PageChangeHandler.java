/*
 * Keeps the paper detail pager in step as the user pages forward (onShown) or back (onHidden).
 * Both update the shared currentIndex, currentImageView and currentPaper of the activity. Both
 * keep only the pages around the current one decoded: the current page loads with mode 1, the page
 * ahead in the travel direction loads with mode 3, and the page two steps behind has its bitmap
 * recycled. Its holder is marked not loaded so it can be loaded again later.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welrovan.windowsphone8.setting.model.LaunchItem;
import com.welrovan.windowsphone8.view.CellActionListener;
import com.welrovan.windowsphone8.view.MyImageView;

class PageChangeHandler implements CellActionListener {
	final LockScreenPaperDetailAct activity;

	PageChangeHandler(LockScreenPaperDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onShown() {
		activity.currentIndex++;
		// The index is clamped so paging past the last paper stays on it.
		if (activity.currentIndex >= activity.paperList.size()) {
			activity.currentIndex = activity.paperList.size() - 1;
		}
		activity.currentImageView = (MyImageView) activity.imageViews.get(activity.currentIndex);
		activity.currentPaper = activity.paperList.get(activity.currentIndex);
		activity.loadPaper(activity.currentPaper, activity.currentImageView, 1);

		// Example with 5 papers, moving from index 2 to 3: index 1 is freed and index 4 is
		// preloaded. Moving from 4 clamps at 4, frees index 2 and preloads nothing.
		if (activity.currentIndex >= 2) {
			ImageView nextBlankView = activity.imageViews.get(activity.currentIndex - 2);
			BitmapDrawable bd = (BitmapDrawable) nextBlankView.getDrawable();
			if (bd != null) {
				Bitmap bitmap = bd.getBitmap();
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
				// The drawable is cleared after recycling so the view never draws a recycled
				// bitmap.
				nextBlankView.setImageDrawable(null);
				PreviewPageHolder holder = (PreviewPageHolder) nextBlankView.getTag();
				holder.loaded = false;
			}
		}

		if (activity.currentIndex <= activity.paperList.size() - 2) {
			LaunchItem next = activity.paperList.get(activity.currentIndex + 1);
			activity.loadPaper(next, activity.imageViews.get(activity.currentIndex + 1), 3);
		}
	}

	@Override
	public void onHidden() {
		activity.currentIndex--;
		// The index is clamped so paging back from the first paper stays at 0.
		if (activity.currentIndex < 0) {
			activity.currentIndex = 0;
		}
		activity.currentImageView = (MyImageView) activity.imageViews.get(activity.currentIndex);
		activity.currentPaper = activity.paperList.get(activity.currentIndex);
		activity.loadPaper(activity.currentPaper, activity.currentImageView, 1);

		// Example with 5 papers, moving from index 2 to 1: index 3 is freed, since 1 <= 2, and
		// index 0 is preloaded. At index 3 or above, nothing two steps ahead exists to free.
		if (activity.currentIndex <= activity.paperList.size() - 3) {
			ImageView nextBlankView = activity.imageViews.get(activity.currentIndex + 2);
			BitmapDrawable bd = (BitmapDrawable) nextBlankView.getDrawable();
			if (bd != null) {
				Bitmap bitmap = bd.getBitmap();
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
				nextBlankView.setImageDrawable(null);
				PreviewPageHolder holder = (PreviewPageHolder) nextBlankView.getTag();
				holder.loaded = false;
			}
		}

		if (activity.currentIndex >= 1) {
			LaunchItem next = activity.paperList.get(activity.currentIndex - 1);
			activity.loadPaper(next, activity.imageViews.get(activity.currentIndex - 1), 3);
		}
	}
}

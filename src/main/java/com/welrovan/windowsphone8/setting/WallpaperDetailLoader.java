/*
 * Load callback for one wallpaper detail page. It records progress in the page's holder and shows
 * the bitmap once it arrives. If a download was requested while the image was still loading, it
 * finishes that download from the image cache.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.LoadListener;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

class WallpaperDetailLoader implements LoadListener {
	final LockScreenPaperDetailAct owner;
	final ImageView imageView;
	final PreviewPageHolder holder;
	final LaunchItem item;

	WallpaperDetailLoader(LockScreenPaperDetailAct owner,
			ImageView imageView, PreviewPageHolder holder, LaunchItem item) {
		this.owner = owner;
		this.imageView = imageView;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onProgress(int progress) {
		holder.loadState = 1;
	}

	@Override
	public void onLoaded(Bitmap result) {
		// A null result changes nothing, so the progress bar stays visible and loadState keeps its
		// earlier value.
		if (result != null) {
			imageView.setImageBitmap(result);
			holder.loaded = true;
			holder.progressBar.setVisibility(View.GONE);
			holder.loadState = 2;
			// The pending flag is cleared before the copy, so the deferred download runs at most
			// once per request.
			if (holder.downloadPending) {
				holder.downloadPending = false;
				DownloadRecord record = owner.downloadManager.createRecord(item, owner.paperType);
				if (record != null) {
					String out = ImageLoader.getCachePath(item.getKey());
					// The cached image file, found by the item's key, is copied to the record's
					// path. The status is set to 8 only when the copy succeeds.
					if (BitmapUtils.copyFile(out, record.getFullPath())) {
						record.setStatus(8);
					}
				}
			}
		}
	}

}

/*
 * Receives thumbnails that load later for web-hosted papers and shows them in the row's holder. It
 * swaps the loading view for the image and shows the selection badge when the bound item's key
 * matches the picker's selected path; a null bitmap leaves the row loading.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;
import android.view.View;

import com.welrovan.windowsphone8.cache.LoadListener;

class ThumbnailLoadCallback implements LoadListener {

	ThumbnailLoadCallback(PaperGridAdapter aadapter,PaperViewHolder aholder) {
		adapter = aadapter;
		holder = aholder;
	}

	final PaperGridAdapter adapter;
	final PaperViewHolder holder;

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onLoaded(Bitmap bm) {
		if (bm != null) {
			holder.imageView.setImageBitmap(bm);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.loadingView.setVisibility(View.GONE);
			if (adapter.owner.selectedPath.equals(holder.item
					.getKey())) {
				holder.selectedView.setVisibility(View.VISIBLE);
			}
		}
	}
}

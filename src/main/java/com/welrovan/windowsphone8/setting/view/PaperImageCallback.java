/*
 * Applies an asynchronously loaded thumbnail to a grid cell: it shows the image in place of the
 * loading view and shows the selected mark when the paper's key equals the page's selectedPath.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;
import android.view.View;

import com.welrovan.windowsphone8.cache.LoadListener;

class PaperImageCallback implements LoadListener {
	final OnlinePaperGridAdapter adapter;
	final OnlinePaperViewHolder holder;
	final Object paper;
	PaperImageCallback(OnlinePaperGridAdapter adapter, OnlinePaperViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		this.paper = holder.paper;
	}
	@Override
	public void onLoaded(Bitmap value) {
		Bitmap bitmap = value;
		// The holder's paper was captured at construction; if the cell has since been recycled for
		// another paper, the late bitmap is dropped. A null bitmap leaves the loading view
		// showing.
		if (holder.paper != paper) {
			return;
		}
		if (bitmap != null) {
			holder.screenshot.setImageBitmap(bitmap);
			holder.screenshot.setVisibility(View.VISIBLE);
			holder.loadingView.setVisibility(View.GONE);

			if (adapter.page.selectedPath.equals(holder.paper.getKey())) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onProgress(int progress) {
	}

}

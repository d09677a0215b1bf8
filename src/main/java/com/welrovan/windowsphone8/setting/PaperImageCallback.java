/*
 * Delivers an asynchronously loaded wallpaper screenshot to a recycled row. It remembers which
 * item the row held when the load started and shows the bitmap only if the row still holds that
 * item. A null result leaves the row showing its loading indicator.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.view.View;

import com.welrovan.windowsphone8.cache.LoadListener;

class PaperImageCallback implements LoadListener
{
	final LockScreenPaperAdapter adapter;
	final PaperViewHolder holder;
	/**
	 * The item bound at creation. It is compared by reference against the holder's current item.
	 */
	final Object item;

	PaperImageCallback(LockScreenPaperAdapter adapter, PaperViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.item = holder.item;
	}

	@Override
	public void onProgress(int progress)
	{
	}

	@Override
	public void onLoaded(Bitmap result)
	{
		// A row that has since been reused for another item ignores this bitmap, so it never shows
		// the wrong screenshot.
		if (this.holder.item != this.item)
		{
			return;
		}
		if (result != null)
		{
			this.holder.screenshot.setImageBitmap(result);
			this.holder.screenshot.setVisibility(View.VISIBLE);
			this.holder.loadingView.setVisibility(View.GONE);
			// The selected label appears only when the item's key equals the activity's
			// currentPaper.
			if (this.adapter.activity.currentPaper.equals(this.holder.item.getKey()))
			{
				this.holder.selectedLabel.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Binds lock-screen wallpaper entries to grid or list rows and reuses rows through a
 * PaperViewHolder kept in the view's tag. On each bind the row resets to a loading state and asks
 * the activity's image loader for the screenshot. A bitmap that comes back at once is shown
 * straight away. Otherwise a PaperImageCallback tied to the holder waits for the result. Tapping
 * the screenshot or the row opens the detail screen at that position.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

class LockScreenPaperAdapter extends BaseAdapter
{
	final LockScreenPaperListAct activity;

	LockScreenPaperAdapter(LockScreenPaperListAct activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return this.activity.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.activity.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PaperViewHolder paperHolder;
		// Views are inflated only for a new row. A recycled row brings its holder back through
		// getTag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.item_list_paper_wp8, null);
			paperHolder = new PaperViewHolder(this);
			paperHolder.loadingView = ((LinearLayout) convertView.findViewById(R.id.item_loading));
			paperHolder.container = ((FrameLayout) convertView.findViewById(R.id.item_fl));
			// Each cell is sized to the activity's itemWidth by itemHeight. The screenshot gets
			// the same size, centered in the cell.
			paperHolder.container.setLayoutParams(new LinearLayout.LayoutParams(this.activity.itemWidth, this.activity.itemHeight));
			paperHolder.container.setBackgroundColor(this.activity.getBackgroundColor());
			FrameLayout.LayoutParams screenLp = new FrameLayout.LayoutParams(this.activity.itemWidth, this.activity.itemHeight, android.view.Gravity.CENTER);
			paperHolder.screenshot = ((ImageView) convertView.findViewById(R.id.item_screen_shot));
			paperHolder.screenshot.setLayoutParams(screenLp);
			paperHolder.titleText = ((TextView) convertView.findViewById(R.id.item_text));
			paperHolder.selectedLabel = ((TextView) convertView.findViewById(R.id.item_selected));
			paperHolder.loadingIcon = ((ImageView) convertView.findViewById(R.id.iv_loading));
			// If decoding these drawables runs out of memory, the row is still built and only
			// loses the label and refresh images.
			try
			{
				paperHolder.selectedLabel.setBackgroundResource(R.drawable.label);
				paperHolder.loadingIcon.setImageResource(R.drawable.refresh);
			}
			catch (OutOfMemoryError error)
			{
			}
			convertView.setTag(paperHolder);
		}
		else
		{
			paperHolder = (PaperViewHolder) convertView.getTag();
		}
		// A recycled row may still show the previous item's screenshot or selected label, so every
		// bind starts from loading, with the screenshot and label hidden.
		paperHolder.loadingView.setVisibility(View.VISIBLE);
		paperHolder.screenshot.setVisibility(View.GONE);
		paperHolder.selectedLabel.setVisibility(View.GONE);
		// The holder records the bound item. PaperImageCallback compares against it to drop
		// results that arrive after the row was reused.
		paperHolder.item = (LaunchItem) this.activity.items.get(position);
		paperHolder.titleText.setText(paperHolder.item.getPackageName());
		paperHolder.titleText.setVisibility(View.GONE);
		Bitmap bitmap = null;
		// Items with a null class name skip loading and stay in the loading state.
		if (paperHolder.item.getClassName() != null)
		{
			bitmap = this.activity.activeLoader.loadBitmap("LockScreenPaperListAct", paperHolder.item.getClassName(), ImageLoader.getCachePath(paperHolder.item.getClassName()), new PaperImageCallback(this, paperHolder), this.activity.screenWidth, this.activity.screenHeight, 2, position);
		}
		if (bitmap != null)
		{
			paperHolder.screenshot.setImageBitmap(bitmap);
			paperHolder.screenshot.setVisibility(View.VISIBLE);
			paperHolder.loadingView.setVisibility(View.GONE);
			// The selected label marks the wallpaper whose key equals the activity's currentPaper.
			// currentPaper must be non-null here.
			if (this.activity.currentPaper.equals(paperHolder.item.getKey()))
			{
				paperHolder.selectedLabel.setVisibility(View.VISIBLE);
			}
		}
		// New listeners are made on every bind so that they carry this row's current position, not
		// the position of an earlier use.
		paperHolder.screenshot.setOnClickListener(new PaperScreenshotClickListener(this, position));
		convertView.setOnClickListener(new PaperItemClickListener(this, position));
		return convertView;
	}

}

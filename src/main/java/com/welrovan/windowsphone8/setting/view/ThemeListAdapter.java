/*
 * List adapter for the user theme page. It reads the page's themes list on every call, so the
 * count and items always match that list. Each row is inflated once and then reused through a
 * ThemeListViewHolder stored as the row's tag. On binding, the title shows either the label or an
 * apply count. The screenshot is cleared, tagged with its image URL and requested from the page's
 * scroll loader, and ThemeImageCallback fills it in later only if the row still carries that URL.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Context;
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
import com.welrovan.windowsphone8.setting.model.AppData;
import com.welrovan.windowsphone8.cache.ImageLoader;

class ThemeListAdapter extends BaseAdapter
{
	final UserThemeListPage page;
	
	private final LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;
	private int textColor;
	
	public ThemeListAdapter(UserThemeListPage page, Context context,
			int textColor, int width, int height)
	{
		this.page = page;
		this.itemWidth = width;
		this.itemHeight = height;
		this.textColor = textColor;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return page.themes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return page.themes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ThemeListViewHolder holder;
		if (convertView == null)
		{
			// Inflating without a parent drops the root's layout params, so the frame and image
			// sizes are set explicitly below.
			convertView = inflater.inflate(R.layout.item_list_theme, null);
			
			holder = new ThemeListViewHolder(this);
			holder.loadingView = (LinearLayout) convertView.findViewById(R.id.item_loading);
			
			holder.imageFrame = (FrameLayout)convertView
					.findViewById(R.id.item_fl);
			// The frame and the screenshot both take the fixed width and height given to the
			// constructor, which keeps every row's image area the same size.
			holder.imageFrame.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth, itemHeight));
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
			holder.screenshotView = (ImageView) convertView
					.findViewById(R.id.item_screen_shot);
			holder.screenshotView.setLayoutParams(params);

			holder.titleView = (TextView) convertView.findViewById(R.id.item_text);
			holder.titleView.setTextColor(textColor);
			// Storing the holder as the tag lets a recycled row skip the findViewById calls.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ThemeListViewHolder) convertView.getTag();
		}
		
		AppData data = (AppData) getItem(position);
		// in state 3 the title shows how often the theme was applied
		if (page.themeStatus == 3)
			holder.titleView.setText(String.format(
					page.activity.getString(R.string.times_apply), data.flags));
		else
			holder.titleView.setText(data.label);

		Bitmap bitmap = null;
		String imageUrl = data.iconPath;
		// Clearing first stops a recycled row from showing the previous theme's screenshot while
		// the new one loads.
		holder.screenshotView.setImageBitmap(null);
		// ThemeImageCallback compares against this tag, so a late bitmap for a URL the row no
		// longer shows is dropped.
		holder.screenshotView.setTag(imageUrl);
		// With a null URL nothing is requested and the row stays blank.
		if (imageUrl != null)
		{
			bitmap = page.scrollLoader.loadBitmap("MyShareThemeAct", imageUrl,
					ImageLoader.getCachePath(imageUrl),
					new ThemeImageCallback(this, holder),
					itemWidth,itemHeight,2, position);
		}
		// A bitmap returned directly is shown now; otherwise the image stays cleared until
		// ThemeImageCallback delivers one.
		if (bitmap != null)
			holder.screenshotView.setImageBitmap(bitmap);

		return convertView;
	}
}

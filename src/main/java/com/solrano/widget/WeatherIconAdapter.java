/*
 * Fills a list from the activity's iconList, showing each item as a title over four icon images.
 * Rows are inflated once and then reused through a holder kept in the view tag. The four image
 * views share one square size and spacing that the constructor computes from the activity's scale
 * and screen width. The row whose iconType matches the activity's current iconType gets an orange
 * title, and every other row gets a white one.
 */
package com.solrano.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;

class WeatherIconAdapter extends BaseAdapter
{
	final WeatherIconActivity activity;
	private final Context context;
	private final LayoutInflater inflater;
	private LinearLayout.LayoutParams itemParams;
	private int itemSpacing;
	
	public WeatherIconAdapter(WeatherIconActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		int size = (int) (40 * activity.scale);
		itemParams = DensityUtils.createLinearParams(size, size);
		// The width left after four icons and 15 dp of padding on each side is split into eight
		// parts. For example, scale 2 gives 80 px icons, and on a 1080 px screen where 15 dp is 45
		// px the spacing is (1080 - 320 - 90) / 8 = 83.
		itemSpacing = (int) (activity.screenWidth - itemParams.width * 4 - DensityUtils.dpToPx(this.context, 15) * 2) / 8;
	}

	@Override
	public int getCount()
	{
		return activity.iconList == null ? 0 : activity.iconList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.iconList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		WeatherIconHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(LayoutIds.act_weather_icon_list_item, null);
			holder = new WeatherIconHolder(this);
			holder.titleView = (TextView) convertView.findViewById(IdRes.tv_title);
			holder.icon1 = (ImageView) convertView.findViewById(IdRes.iv_icon1);
			holder.icon2 = (ImageView) convertView.findViewById(IdRes.iv_icon2);
			holder.icon3 = (ImageView) convertView.findViewById(IdRes.iv_icon3);
			holder.icon4 = (ImageView) convertView.findViewById(IdRes.iv_icon4);
			holder.icon1.setLayoutParams(activity.withMargins(itemParams, itemSpacing, itemSpacing));
			holder.icon2.setLayoutParams(activity.withMargins(itemParams, itemSpacing, itemSpacing));
			holder.icon3.setLayoutParams(activity.withMargins(itemParams, itemSpacing, itemSpacing));
			holder.icon4.setLayoutParams(activity.withMargins(itemParams, itemSpacing, itemSpacing));
			convertView.setTag(holder);
		}
		else
		{
			holder = (WeatherIconHolder) convertView.getTag();
		}

		IconItem item = (IconItem) activity.iconList.get(position);
		if (item.iconType == activity.iconType)
		{
			holder.titleView.setTextColor(0xFFFF6100);
		}
		else
		{
			holder.titleView.setTextColor(Color.WHITE);
		}
		holder.titleView.setText(item.title);
		// Each item must carry at least four bitmaps, because indexes 0 to 3 fill the four image
		// views.
		holder.icon1.setImageBitmap(item.bitmaps.get(0));
		holder.icon2.setImageBitmap(item.bitmaps.get(1));
		holder.icon3.setImageBitmap(item.bitmaps.get(2));
		holder.icon4.setImageBitmap(item.bitmaps.get(3));
		return convertView;
	}

}

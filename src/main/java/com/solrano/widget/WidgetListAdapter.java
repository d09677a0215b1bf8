/*
 * Backs the list of saved widgets with the activity's items, each one a TimeItem. Rows are
 * inflated once and then reused through a holder kept in the view tag. Each row is filled with the
 * item's name, its formatted time and its preview bitmap.
 */
package com.solrano.widget;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.widget.layout.TimeItem;

class WidgetListAdapter extends BaseAdapter
{
    final WidgetActivity activity;
    private final LayoutInflater inflater;

    public WidgetListAdapter(WidgetActivity act)
    {
        activity = act;
        inflater = LayoutInflater.from(act);
    }

    /**
     * An item with no preview, such as one whose image was missing or failed to decode, shows the
     * default picture. This also replaces whatever image a reused row held before.
     */
    private void setIconBitmap(ImageView icon, Bitmap bmp)
    {
        if (bmp == null)
        {
            icon.setImageResource(DrawableIds.default_pic);
        }
        else
        {
            icon.setImageBitmap(bmp);
        }
    }

    @Override
    public int getCount()
    {
        // A null items list counts as empty, so the list shows nothing until items is set.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        WidgetItemHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(LayoutIds.act_widget_list_item, null);
            holder = new WidgetItemHolder(this);
            holder.icon = (ImageView) convertView.findViewById(IdRes.widget_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.widget_name);
            holder.date = (TextView) convertView.findViewById(IdRes.widget_date);
            convertView.setTag(holder);
        }
        else
        {
            holder = (WidgetItemHolder) convertView.getTag();
        }

        TimeItem item = (TimeItem) activity.items.get(position);
        holder.name.setText(item.getName());
        holder.date.setText(item.formatTime());
        setIconBitmap(holder.icon, item.getBitmap());
        return convertView;
    }

}

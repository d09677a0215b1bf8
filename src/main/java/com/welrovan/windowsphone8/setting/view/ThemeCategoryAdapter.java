/*
 * Backs the theme main list with ThemeCategory rows and serves both the fixed main menu and the
 * server category list. Each row is one text label in the activity's text colour, with the theme
 * count appended when it is positive.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

import java.util.List;

/**
 * 在线主题分类的adapter
 */
class ThemeCategoryAdapter extends BaseAdapter {
    final ThemeMainView owner;

    List<ThemeCategory> items;

    public ThemeCategoryAdapter(ThemeMainView page, List<ThemeCategory> list) {
        this.owner = page;
        this.items = list;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, which needsLoad and the category click handler treat as
        // data still to fetch.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ThemeCategoryViewHolder holder = null;
        // Recycled rows keep their holder in the view tag, so inflation and colouring happen once
        // per row view.
        if (contentView == null) {
            contentView = LayoutInflater.from(owner.activity).inflate(R.layout.item_theme_type, null);
            holder = new ThemeCategoryViewHolder(this);

            holder.label = (TextView) contentView.findViewById(R.id.text);
            holder.label.setTextColor(owner.activity.textColor);
            contentView.setTag(holder);
        } else {
            holder = (ThemeCategoryViewHolder) contentView.getTag();
        }
        ThemeCategory theme = items.get(position);

        String text = theme.name;
        // For example, name Nature with count 12 shows Nature(12), while a count of 0 shows only
        // the name.
        if (theme.count > 0) {
            text += String.format("(%d)", theme.count);
        }
        holder.label.setText(text);
        return contentView;
    }
}

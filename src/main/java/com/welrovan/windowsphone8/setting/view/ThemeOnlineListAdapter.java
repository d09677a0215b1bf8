/*
 * Binds the page's online theme list to grid cells whose width, height and title color are given
 * at construction. Each cell is inflated once, with its views held in a GridItemHolder tag. Every
 * getView call then sets the theme's label, download count and cover, requesting the cover from
 * the page's loader with the cell size as bounds. When the loader has no bitmap yet,
 * ImageFadeInCallback receives it later with the holder.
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
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.setting.model.AppData;

class ThemeOnlineListAdapter extends BaseAdapter {
    final ThemeOnlineListPage page;
    private int itemWidth;
    private int itemHeight;
    private final LayoutInflater inflater;
    private int textColor;

    public ThemeOnlineListAdapter(ThemeOnlineListPage page, Context paramContext, int textColor, int width, int height) {
        this.page = page;
        this.itemWidth = width;
        this.itemHeight = height;
        this.textColor = textColor;
        this.inflater = LayoutInflater.from(paramContext);
    }

    @Override
    public int getCount() {
        // Reads the page's themes directly, so the list must exist before the adapter is attached.
        return this.page.themes.size();
    }

    @Override
    public Object getItem(int index) {
        return this.page.themes.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Ids are positions, so they are not stable across changes to the list.
        return (long) index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup container) {
        AppData theme;
        String iconUrl;
        GridItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_theme, null);
            holder = new GridItemHolder(this);
            holder.loadingView = (LinearLayout) convertView.findViewById(R.id.item_loading);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.item_fl);
            holder.frame.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            holder.screenshotView = (ImageView) convertView.findViewById(R.id.item_screen_shot);
            holder.screenshotView.setLayoutParams(param);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_text);
            holder.titleView.setTextColor(textColor);
            holder.downloadsView = (TextView) convertView.findViewById(R.id.tv_downloads);
            // -2 is LayoutParams.WRAP_CONTENT and 81 is Gravity.BOTTOM |
            // Gravity.CENTER_HORIZONTAL, which puts a full-width download bar, as tall as its
            // text, at the bottom of the cell.
            holder.downloadsView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, -2, 81));
            // If the background image cannot be decoded for lack of memory, the error is dropped
            // and the bar stays without that background.
            try {
                holder.downloadsView.setBackgroundResource(R.drawable.theme_bar);
            } catch (OutOfMemoryError e) {
            }
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // Each theme is expected to be an AppData; its order field supplies the download count
        // shown.
        theme = (AppData) this.page.themes.get(index);
        holder.titleView.setText(theme.label);
        holder.downloadsView.setText(String.format(this.page.activity.getString(R.string.downloads), theme.order));
        iconUrl = theme.iconPath;
        // The image is cleared and the view is tagged with the cover URL before the load, so a
        // reused cell shows no old cover and records which URL it now stands for.
        holder.screenshotView.setImageBitmap(null);
        holder.screenshotView.setTag(iconUrl);
        Bitmap iconBitmap = null;
        // A theme without an icon URL starts no load and keeps a blank cover.
        if (iconUrl != null) {
            iconBitmap = page.loader.loadBitmap("ThemeOnlineListAct",
                    iconUrl, ImageLoader.getCachePath(iconUrl), new ImageFadeInCallback(this, holder), itemWidth, itemHeight, 2, index);
        }
        // Only a bitmap the loader returns at once is set here; otherwise it arrives through the
        // callback.
        if (iconBitmap != null) {
            holder.screenshotView.setImageBitmap(iconBitmap);
        }
        return convertView;
    }
}

/*
 * Shows the page's theme items in a grid of equal cells; width, height and title color are fixed
 * when the adapter is built. A cell is inflated once, its views are cached in a
 * ThemeGridViewHolder stored as the view's tag, and each getView call rebinds it with the item's
 * label, download count and preview. Previews come from the page's image loader: a bitmap that is
 * already available is set at once, otherwise ThemeGridImageCallback receives it later with the
 * holder.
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

class ThemeGridAdapter extends BaseAdapter {
    private int itemWidth;
    private int itemHeight;
    final ThemeGridPage owner;
    private final LayoutInflater inflater;
    private int textColor;

    public ThemeGridAdapter(ThemeGridPage themeGridPage, Context context, int tc, int width, int height) {
        super();
        owner = themeGridPage;
        itemWidth = width;
        itemHeight = height;
        textColor = tc;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View paramView, ViewGroup paramViewGroup) {
        ThemeGridViewHolder holder;
        Bitmap bitmap = null;
        if (paramView == null) {
            paramView = inflater.inflate(R.layout.item_list_theme, null);

            holder = new ThemeGridViewHolder(this);
            holder.loadingView = (LinearLayout) paramView.findViewById(R.id.item_loading);

            holder.frame = (FrameLayout) paramView.findViewById(R.id.item_fl);
            holder.frame.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            holder.screenshotView = (ImageView) paramView.findViewById(R.id.item_screen_shot);
            holder.screenshotView.setLayoutParams(lp);

            holder.titleView = (TextView) paramView.findViewById(R.id.item_text);
            holder.titleView.setTextColor(textColor);

            holder.downloadsView = (TextView) paramView.findViewById(R.id.tv_downloads);
            // Gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1), so the download
            // bar spans the cell's width along its bottom edge.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT, 81);
            holder.downloadsView.setLayoutParams(lp2);
            // An OutOfMemoryError while decoding the bar background is ignored, and the cell is
            // returned without that background.
            try {
                holder.downloadsView.setBackgroundResource(R.drawable.theme_bar);
            } catch (OutOfMemoryError err) {
            }
            paramView.setTag(holder);
        } else {
            holder = (ThemeGridViewHolder) paramView.getTag();
        }
        // The cast expects every entry of the page's list to be an AppData; any other type throws
        // ClassCastException.
        AppData item = (AppData) owner.items.get(position);
        holder.titleView.setText(item.label);
        // The downloads string is a format pattern filled with the item's order field.
        holder.downloadsView.setText(String.format(owner.activity.getString(R.string.downloads), item.order));
        String iconPath = item.iconPath;
        // The old image is cleared and the view is tagged with the new icon path before loading,
        // so a recycled cell shows no stale preview and records which path it now expects.
        holder.screenshotView.setImageBitmap(null);
        holder.screenshotView.setTag(iconPath);
        // A null icon path starts no load, and the preview stays empty.
        if (iconPath != null) {
            bitmap = owner.imageLoader.loadBitmap("ThemeMainAct", iconPath, ImageLoader.getCachePath(iconPath), new ThemeGridImageCallback(this, holder), itemWidth, itemHeight, 2, position);
        }
        // A non-null return means the bitmap was ready at once; otherwise it arrives through the
        // callback.
        if (bitmap != null) {
            holder.screenshotView.setImageBitmap(bitmap);
        }
        return paramView;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public Object getItem(int paramInt) {
        return owner.items.get(paramInt);
    }

    @Override
    public int getCount() {
        // The page's list must be set before the grid asks for its size, because there is no null
        // check.
        return owner.items.size();
    }
}

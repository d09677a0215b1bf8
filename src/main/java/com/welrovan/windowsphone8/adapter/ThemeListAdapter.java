/*
 * Shows themes from the list held by AbsListAdapter. getView inflates item_theme_list once per new
 * row and keeps a ThemeItemViewHolder in the view's tag. On each call it fills the holder with a
 * Picasso-loaded small cover, the name, a free label or the price text, and the formatted download
 * count.
 */
package com.welrovan.windowsphone8.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.welrovan.windowsphone8.R;
import com.app.common.util.NumberParser;
import com.welrovan.windowsphone8.model.Theme;
import com.mgyun.general.base.ui.adapter.AbsListAdapter;

import java.util.List;

public class ThemeListAdapter extends AbsListAdapter<Theme> {

    private Picasso imageLoader;

    public ThemeListAdapter(Context context, List<Theme> t) {
        super(context, t);

        imageLoader = Picasso.with(context);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_theme_list, null);
            holder = new ThemeItemViewHolder(this);
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeItemViewHolder) convertView.getTag();
        }
        Theme theme = items.get(position);


        if (theme.hasSmallCover()) {
            // resizeDimen reads the target size from dimension resources, so covers are decoded at
            // the small screenshot size.
            imageLoader.load(theme.getSmallCover()).resizeDimen(R.dimen.screen_width_small, R.dimen.screen_heigh_small).into(holder.screenshot);
        } else {
            // A recycled row may still have a load pending from its earlier theme. Cancelling that
            // load and clearing the image keeps the old cover from appearing on this row.
            imageLoader.cancelRequest(holder.screenshot);
            holder.screenshot.setImageDrawable(null);
        }
        holder.name.setText(theme.getName());
        if(theme.isFree()) {
            holder.price.setText(R.string.free);
        } else {
            holder.price.setText(theme.getPriceText());
        }
        holder.downloadTime.setText(NumberParser.format((int) theme.getDownTimes()));

        return convertView;
    }
}

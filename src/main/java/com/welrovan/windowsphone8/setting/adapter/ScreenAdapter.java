/*
 * Shows a list of screen image paths as thumbnails, one row each, loaded by Picasso at the small
 * screen size. Recycled rows keep a ScreenViewHolder in their tag, so only new rows are inflated
 * and bound.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welrovan.windowsphone8.R;
import com.mgyun.general.base.ui.adapter.AbsListAdapter;

import java.util.List;

public class ScreenAdapter extends AbsListAdapter<String> {

    /**
     * One Picasso instance, taken from the constructor's context, serves every row.
     */
    private Picasso imageLoader;

    public ScreenAdapter(Context context, List<String> list) {
        super(context, list);
        imageLoader = Picasso.with(context);
    }

    protected int getLayoutId() {
        return R.layout.item_screen_small;
    }

    protected void loadImage(Picasso loader, String path, ImageView screen) {
        // resizeDimen reads both sizes from dimension resources, so each bitmap is scaled to the
        // small thumbnail size before display.
        loader.load(path).resizeDimen(R.dimen.screen_width_small, R.dimen.screen_heigh_small).into(screen);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not distinct: every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenViewHolder holder = null;
        // The holder is created and injected only for a freshly inflated view, then kept in its
        // tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = new ScreenViewHolder(this);
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ScreenViewHolder) convertView.getTag();
        }
        String screen = items.get(position);
        loadImage(imageLoader, screen, holder.screen);

        return convertView;
    }
}

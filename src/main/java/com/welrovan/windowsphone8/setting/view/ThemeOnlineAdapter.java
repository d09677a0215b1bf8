/*
 * Turns ThemeListPage.items, read as AppData, into theme rows that each have two preview images, a
 * title, a subtitle and an apply count. getView binds the text at once and asks the page's image
 * loader for both images. Whatever bitmap the loader returns is set immediately, and the load
 * listeners later animate in and set any bitmap that arrives. Item size, screen bounds and the
 * loader all come from the controller.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.setting.model.AppData;

class ThemeOnlineAdapter extends BaseAdapter {
    final ThemeListPage controller;

    public ThemeOnlineAdapter(ThemeListPage controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        // A null items list shows as empty.
        return controller.items == null ? 0 : controller.items.size();
    }

    @Override
    public Object getItem(int position) {
        return controller.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(controller.activity).inflate(R.layout.item_theme_recommand, null);
            holder = new ThemeItemViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);
            holder.subtitle = (TextView) convertView.findViewById(R.id.item_text1);
            holder.applyText = (TextView) convertView.findViewById(R.id.item_apply);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.secondImage = (ImageView) convertView.findViewById(R.id.item_image1);
            // Both image frames are sized to the controller's item width and height, once per
            // inflated row.
            ViewGroup.LayoutParams params = convertView.findViewById(R.id.item_fl).getLayoutParams();
            params.width = controller.itemWidth;
            params.height = controller.itemHeight;
            params = convertView.findViewById(R.id.item_fl1).getLayoutParams();
            params.width = controller.itemWidth;
            params.height = controller.itemHeight;

            holder.title.setTextColor(controller.activity.textColor);
            holder.applyText.setTextColor(controller.activity.textColor);
            // The subtitle uses a fixed opaque ARGB colour rather than the activity's text colour.
            holder.subtitle.setTextColor(0xFF00CCFF);
            convertView.setTag(holder);
        } else {
            holder = (ThemeItemViewHolder) convertView.getTag();
        }
        AppData data = (AppData) controller.items.get(position);
        holder.title.setText(data.label);
        // Fields map as follows: label is the title, intentUri is the subtitle, flags fills the
        // times_apply count, and iconPath and summary are the two image paths.
        holder.subtitle.setText(data.intentUri);
        holder.applyText.setText(String.format(controller.activity.getString(R.string.times_apply), data.flags));
        String imagePath = data.iconPath;
        // A null path skips loading and clears the view's current bitmap.
        if (imagePath != null) {
            String path = ImageLoader.getCachePath(imagePath);
            // The loader gets the remote path, its local cache path, the screen size as bounds and
            // the row position. Whatever it returns is set at once, replacing a recycled row's
            // previous image.
            Bitmap bitmap = controller.imageLoader.loadBitmap("ThemeOnlineListAct", imagePath, path, new FirstImageLoadListener(this, holder), controller.screenWidth,
                    controller.screenHeight, 2, position);
            showBitmap(holder.image, bitmap);
        } else {
            showBitmap(holder.image, null);
        }
        imagePath = data.summary;
        // When summary is present, it is the path for the second image, loaded the same way under
        // the same key.
        if (imagePath != null) {
            String path = ImageLoader.getCachePath(imagePath);
            Bitmap bitmap = controller.imageLoader.loadBitmap("ThemeOnlineListAct", imagePath, path, new SecondImageLoadListener(this, holder), controller.screenWidth,
                    controller.screenHeight, -1, position);
            showBitmap(holder.secondImage, bitmap);
        } else {
            showBitmap(holder.secondImage, null);
        }
        return convertView;
    }

    /**
     * Shared by getView and both load listeners; a null bitmap clears the image view.
     */
    final void showBitmap(ImageView vw, Bitmap bitmap) {
        vw.setImageBitmap(bitmap);
    }
}

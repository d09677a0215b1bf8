/*
 * Supplies one list row per image folder, showing a thumbnail, the folder name with its picture
 * count, and the folder path. Thumbnails are kept in a per-position cache of soft references, so
 * memory pressure can reclaim them. When a row's bitmap is missing, the row asks the browser's
 * loader thread for one, and ImageHandler later stores the result through cacheBitmap. Replacing
 * the list through setFolders empties the cache, because entries are keyed by position and old
 * positions no longer match the new folders.
 */
package com.welrovan.windowsphone8.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

import java.lang.ref.SoftReference;
import java.util.List;

class ImageAdapter extends BaseAdapter {
    final ImageBrower owner;

    private LayoutInflater inflater;
    private List<ImageFolder> folders;
    private SparseArray<SoftReference<Bitmap>> bitmapCache;

    public ImageAdapter(ImageBrower owner, LayoutInflater inf) {
        super();
        this.owner = owner;
        inflater = inf;
        bitmapCache = new SparseArray<SoftReference<Bitmap>>();
    }

    /**
     * Called on the main thread by ImageHandler when a thumbnail arrives. A later put for the same
     * position replaces the earlier entry.
     */
    public void cacheBitmap(int arg, Bitmap bmp) {
        bitmapCache.put(arg, new SoftReference<Bitmap>(bmp));
    }

    /**
     * 更新适配器
     */
    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders;
        bitmapCache.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that is not yet set counts as zero rows, so the ListView can be attached before
        // the first scan returns.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end of the current list throws IndexOutOfBoundsException.
        // ThumbHandler catches this to drop requests for rows that no longer exist.
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_image_list, null);
            holder.thumb = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);
            holder.summary = (TextView) convertView.findViewById(R.id.item_summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set image thumbnail
        holder.thumb.setTag(position);
        // The tag set just above lets ImageHandler check, when the bitmap arrives, whether this
        // recycled view still shows this position. A cleared soft reference reads as null, the
        // same as a missing entry.
        SoftReference<Bitmap> ref = bitmapCache.get(position);
        Bitmap bmp = ref == null ? null : ref.get();
        // Setting null on a miss blanks any picture left over from the row this recycled view
        // showed before.
        holder.thumb.setImageBitmap(bmp);
        if (bmp == null) {// 没有缓存的直接发送消息进行生成缩略图
            // what 1 is the folder scan request, so thumbnail requests use 2
            Message msg = owner.loader.obtainMessage(2);
            msg.obj = holder.thumb;// 保存控件，才可以在地成缩略图以后直接更新控件内容
            msg.arg1 = position;
            // Each miss posts its own request. For example, redrawing row 5 after its bitmap was
            // collected sends what 2 with arg1 5 and obj set to the ImageView.
            owner.loader.sendMessageDelayed(msg, 100);
        }

        // set folder information
        ImageFolder f = folders.get(position);
        // For example, name "Camera" with count 12 shows as "Camera 12".
        holder.title.setText(f.name + " " + f.count);
        holder.summary.setText(f.parentPath);
        return convertView;
    }
}

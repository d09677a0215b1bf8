/*
 * Backs the gallery picker grid with the readable image files found in one gallery directory, plus
 * a trailing "add" tile. Thumbnails load lazily. getView posts a delayed message to
 * owner.workHandler, whose result is stored through cacheBitmap, and the soft-referenced cache
 * lets memory pressure drop decoded bitmaps. When a cached bitmap is gone, the next getView for
 * that index queues a new load.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrovan.windowsphone8.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

class GalleryImageAdapter extends BaseAdapter {
	final GalleryPickAct owner;
	Context context;
	ArrayList<String> imagePaths;
	/**
	 * Maps a list index to a soft reference to its thumbnail. A missing or cleared entry means the
	 * bitmap must be loaded again.
	 */
	SparseArray<SoftReference<Bitmap>> bitmapCache;

	public GalleryImageAdapter(GalleryPickAct owner, Context context) {
		this.owner = owner;
		this.context = context;
		imagePaths = new ArrayList<String>();
		bitmapCache = new SparseArray<SoftReference<Bitmap>>(20);
		reloadImages();
	}

	/**
	 * Returns the number of images found. It returns 0 when storage is not mounted, the directory
	 * is missing, or listFiles gives null or nothing.
	 */
	public int reloadImages() {
		// Both lists are cleared before any checks, so a failed reload leaves the adapter empty
		// rather than stale.
		imagePaths.clear();
		bitmapCache.clear();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String imageDir = com.welrovan.windowsphone8.cache.BitmapLoader.getInstance().getGalleryPath(this.context);
			boolean special = com.welrovan.windowsphone8.cache.BitmapLoader.isSpecialPath(imageDir);
			File rootDir = new File(imageDir);
			if (rootDir.exists()) {
				File[] files = rootDir.listFiles();
				if (null != files && files.length != 0) {
					for (File file : files) {
						if (file.isFile() && file.canRead()
								&& com.welrovan.windowsphone8.cache.BitmapLoader.isImageFile(file.getName().toLowerCase(), special)) {
							imagePaths.add(file.getAbsolutePath());
						}
					}
					return imagePaths.size();
				}
			}
		}
		return 0;
	}

	public void cacheBitmap(int index, Bitmap bitmap) {
		bitmapCache.put(index, new SoftReference<Bitmap>(bitmap));
	}

	public void reset() {
		bitmapCache.clear();
		imagePaths.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra slot is the add tile at index imagePaths.size(). With 3 images, the count is 4
		// and index 3 is the add tile.
		return imagePaths.size() + 1;
	}

	@Override
	public Object getItem(int index) {
		// Returns null for the add tile. ThumbnailLoadHandler uses that null to skip loading.
		if (index < imagePaths.size()) {
			return imagePaths.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		int position = -1;
		if (null == imageView) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(com.app.common.util.DensityUtils.createLayoutParams(80, 61));
			int padding = (int) com.app.common.util.DensityUtils.dpToPx(context, 2.0F);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setBackgroundColor(owner.getBackgroundColor());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setAdjustViewBounds(true);
		} else {
			// The tag holds the index this recycled view last showed. Any load still queued for
			// that index is removed below, using the index as the message's what.
			Integer tag = (Integer) imageView.getTag();
			if (null != tag) {
				position = tag;
			}
		}

		if (position >= 0) {
			// 取消复用View之前位置的加载请求
			owner.workHandler.removeMessages(position);
		}

		// The tag is set to the new index before a load is queued. PickImageHandler compares it
		// with arg1 to discard results meant for an earlier position.
		imageView.setTag(new Integer(index));

		if (index == imagePaths.size()) {
			imageView.setImageResource(R.drawable.add_pic);
			imageView.setId(10);
		} else {
			SoftReference<Bitmap> softRef = bitmapCache.get(index);
			Bitmap bitmap = null;
			if (softRef != null) {
				bitmap = softRef.get();
			}
			// A null bitmap blanks a recycled view so it does not keep showing the previous image
			// while the load is pending.
			imageView.setImageBitmap(bitmap);
			if (bitmap == null) {
				// 异步加载
				Message msg = owner.workHandler.obtainMessage(index);

				msg.arg1 = index;
				msg.obj = imageView;
				// The 500 ms delay lets fast scrolling cancel loads, through removeMessages,
				// before they start.
				owner.workHandler.sendMessageDelayed(msg, 500);
			}

		}
		return imageView;
	}
}

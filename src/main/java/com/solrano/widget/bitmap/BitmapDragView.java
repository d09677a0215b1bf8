/*
 * Shows one picture from the folder stored in PhotoElement.path. listPictures gathers the folder's
 * .jpg, .jpeg and .png files sorted by path. loadPicture decodes the entry at shown modulo the
 * file count through BitmapManager and falls back to a bundled picture. measureContent sizes the
 * view from that bitmap and element.scale. setPath resets the counter, reloads and lays out again,
 * and request code 260 opens PickPathActivity.
 */
package com.solrano.widget.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solrano.widget.DragLayer;
import com.solrano.widget.DrawableIds;
import com.solrano.widget.PickPathActivity;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.PhotoElement;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.menu.scale.ScaleMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A photo (0x701): the first picture of the chosen folder, at the element's scale. Without a
 * folder it shows the default picture.
 */
public class BitmapDragView extends DragView {
	/**
	 * shown is a running counter that loadPicture wraps by the number of pictures, so subclasses
	 * can keep incrementing it without a bound check.
	 */
	protected Bitmap bitmap;
	protected int shown;

	public BitmapDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
		// Loaded in the constructor, so measureContent already has a bitmap on the first layout.
		loadPicture();
	}

	protected PhotoElement photo() {
		// The cast requires every view of this kind to be given a PhotoElement; any other
		// WidgetElement throws ClassCastException here.
		return (PhotoElement) element;
	}

	public void setPath(String path) {
		photo().path = path;
		// Starts again at the first picture of the new folder.
		shown = 0;
		loadPicture();
		refresh();
	}

	/** The pictures of the folder, by name. */
	protected List<String> listPictures() {
		List<String> files = new ArrayList<String>();
		// listFiles returns null for a missing or unreadable folder. That case and a null path
		// both end in an empty list.
		File[] list = photo().path == null ? null : new File(photo().path).listFiles();
		if (list != null) {
			for (File f : list) {
				// Lower-cased so that ".JPG" and ".Png" match as well.
				String name = f.getName().toLowerCase();
				if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")))
					files.add(f.getPath());
			}
		}
		String[] sorted = files.toArray(new String[0]);
		// Sorted by full path, which for files in one folder is the same as sorting by file name.
		Arrays.sort(sorted);
		return Arrays.asList(sorted);
	}

	protected void loadPicture() {
		List<String> pictures = listPictures();
		// shown modulo size keeps the index in range: shown 7 with 3 pictures picks index 1. The
		// 350 x 350 target lets BitmapManager subsample large files.
		bitmap = pictures.isEmpty() ? null : BitmapManager.getInstance().decodeBitmap(pictures.get(shown % pictures.size()), 350, 350);
		// No folder, an empty folder or a failed decode all end in the default picture.
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.default_pic);
	}

	@Override
	protected void addStyleMenus(List<MenuItem> list) {
		list.add(new PictureMenuItem(getContext(), this));
		list.add(new ScaleMenuItem(getContext(), this));
	}

	@Override
	protected Intent createPickIntent(int requestCode) {
		if (requestCode == 260)
			return new Intent(getContext(), PickPathActivity.class);
		return super.createPickIntent(requestCode);
	}

	@Override
	protected int[] measureContent() {
		if (bitmap == null)
			return new int[] { 100, 100 };
		// scale is a percentage: a 400 x 300 bitmap at scale 50 gives 200 x 150. Math.max keeps
		// each side at least 1 px.
		return new int[] { Math.max(1, bitmap.getWidth() * element.scale / 100), Math.max(1, bitmap.getHeight() * element.scale / 100) };
	}

	@Override
	protected void drawContent(Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
	}
}

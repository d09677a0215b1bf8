/*
 * Reuses MemoryDragView's text, graph, menus and tick refresh. It replaces only the level source,
 * with disk usage from StatFs, and the set menu, with one that also picks the storage. The storage
 * type lives on the StorageElement, and setStorageType refreshes after changing it.
 */
package com.solrano.widget.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.solrano.widget.DragLayer;
import com.solrano.widget.displayoptions.StorageSetMenu;
import com.solrano.widget.element.StorageElement;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.menu.MenuItem;

import java.io.File;

/**
 * Used storage (0x805) of the internal storage, the internal SD card or an external SD card,
 * shown as memory is.
 */
public class StorageDragView extends MemoryDragView implements StorageSettings {
	public StorageDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	private File storageDir() {
		int type = ((StorageElement) element).storageType;
		// Type 2 is the primary external storage and type 3 the second app-specific external files
		// directory. Any other value, 1 included, falls back to the data directory.
		if (type == 2)
			return Environment.getExternalStorageDirectory();
		if (type == 3) {
			File[] dirs = getContext().getExternalFilesDirs(null);
			// getExternalFilesDirs lists the primary volume first, so index 1 is the first
			// secondary one. With none (length 1 or a null entry) this returns null, and getLevel
			// shows 0.
			return dirs.length > 1 && dirs[1] != null ? dirs[1] : null;
		}
		return Environment.getDataDirectory();
	}

	@Override
	protected float getLevel() {
		File dir = storageDir();
		if (dir == null || !dir.exists())
			return 0f;
		try {
			StatFs fs = new StatFs(dir.getPath());
			long total = fs.getTotalBytes();
			// Same ratio as memory: 64 GB total with 16 GB available gives (64 - 16) / 64 = 0.75.
			return total <= 0 ? 0f : (float) (total - fs.getAvailableBytes()) / total;
		} catch (IllegalArgumentException e) {
			// StatFs throws IllegalArgumentException for a path it cannot read, and that also
			// shows as 0.
			return 0f;
		}
	}

	@Override
	protected MenuItem createSetMenu() {
		return new StorageSetMenu(getContext(), this);
	}

	@Override
	public int getStorageType() {
		return ((StorageElement) element).storageType;
	}

	@Override
	public void setStorageType(int type) {
		((StorageElement) element).storageType = type;
		refresh();
	}
}

/*
 * Scans the widget directory in the background. Each ".widget" file becomes a TimeItem holding its
 * modification time, its name without ".widget" and its preview image, and the sorted list goes to
 * the callback on this thread. The callback gets null instead when the directory is missing or has
 * no widget files.
 */
package com.solrano.widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.solrano.widget.layout.TimeItem;

final class WidgetScanThread extends Thread
{
	final WidgetListCallback listener;

	WidgetScanThread(WidgetListCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		List<TimeItem> datas = null;
		File path = new File(StoragePaths.widgetDir);
		if (!path.isDirectory())
		{
			if (listener != null)
			{
				listener.onWidgetsLoaded(null);
			}
			return;
		}
		File[] files = path.listFiles(new WidgetFileFilter(this));
		if (files == null || files.length == 0)
		{
			if (listener != null)
			{
				listener.onWidgetsLoaded(null);
			}
			return;
		}
		datas = new ArrayList<TimeItem>();
		for (int i = 0; i < files.length; i++)
		{
			TimeItem item = new TimeItem();
			item.setTime(files[i].lastModified());
			// replace removes every ".widget" in the name, not only the suffix, so
			// "x.widget.widget" gives "x".
			item.setName(files[i].getName().replace(".widget", ""));
			item.setBitmap(WidgetFileManager.readPreview(StoragePaths.widgetDir, files[i].getName()));
			datas.add(item);
		}
		Collections.sort(datas, new WidgetNameComparator());
		if (listener != null)
		{
			listener.onWidgetsLoaded(datas);
		}
	}
}

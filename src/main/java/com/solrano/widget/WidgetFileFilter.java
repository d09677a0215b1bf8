/*
 * Used by the scan thread, it accepts only regular files whose path ends in ".widget" and rejects
 * directories.
 */
package com.solrano.widget;

import java.io.File;
import java.io.FileFilter;

class WidgetFileFilter implements FileFilter
{
	final WidgetScanThread scanner;

	WidgetFileFilter(WidgetScanThread scanThread)
	{
		scanner = scanThread;
	}

	@Override
	public boolean accept(File pathname)
	{
		return pathname.isFile() && pathname.getAbsolutePath().endsWith(".widget");
	}
}

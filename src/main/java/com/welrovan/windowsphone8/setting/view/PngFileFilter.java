/*
 * Accepts only regular files whose absolute path ends in lowercase ".png"; directories and a file
 * such as "a.PNG" are rejected.
 */
package com.welrovan.windowsphone8.setting.view;

import java.io.File;
import java.io.FileFilter;

class PngFileFilter implements FileFilter {

	PngFileFilter(LockScreenPaperPicker aowner) {
		owner = aowner;
	}

	final LockScreenPaperPicker owner;

	@Override
	public boolean accept(File pathname) {
		if (!pathname.isFile())
			return false;
		return pathname.getAbsolutePath().endsWith(".png");
	}
}

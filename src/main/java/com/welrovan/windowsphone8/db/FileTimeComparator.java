/*
 * Orders File objects by last modified time through the raw Comparator interface.
 */
package com.welrovan.windowsphone8.db;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {
	final DeskItemWriter cache;

	FileTimeComparator(DeskItemWriter writer) {
		cache = writer;
	}

	// newest file first
	public int compareModified(File file, File file2) {
		// Only the sign of the difference counts: times 2000 and 1000 give 1000, so the result is
		// -1 and the first file sorts earlier.
		long lastModified = file.lastModified() - file2.lastModified();
		return lastModified > 0 ? -1 : lastModified == 0 ? 0 : 1;
	}

	@Override
	public boolean equals(Object obj) {
		return true;
	}

	@Override
	public int compare(Object obj, Object obj2) {
		return compareModified((File) obj, (File) obj2);
	}

}

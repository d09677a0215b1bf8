/*
 * Checks the header of a theme cache file on a worker thread and reports the outcome to a
 * LoadCallback. It first has the DeskItemWriter check storage, then reads a length, a version and
 * a count. On success it passes a UTF string and the count with code 2, and each failure stops the
 * run with its own code.
 */
package com.welrovan.windowsphone8.db;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class CacheFileLoader implements Runnable {
	final LoadCallback callback;
	final DeskItemWriter cache;
	final String path;

	CacheFileLoader(DeskItemWriter writer, String str, LoadCallback loadCallback) {
		cache = writer;
		path = str;
		callback = loadCallback;
	}

	public void run() {
		RandomAccessFile randomAccessFile = null;
		// Negative codes from checkThemeStorage are passed on to the callback unchanged.
		int error = cache.checkThemeStorage(path);
		if (error < 0 && callback != null) {
			callback.onResult(error, "", 0);
			return;
		}

		File file = new File(DeskItemWriter.getThemeFilePath(path));
		if (!file.exists() && callback != null) {
			callback.onResult(-3, "", 0);
			return;
		}

		long fileSize = file.length();
		boolean failed = false;
		try {
			randomAccessFile = new RandomAccessFile(file, "r");
			// the file starts with its own expected length
			long firstLong = randomAccessFile.readLong();
			// A file size of zero skips this check, and a mismatch reports -4.
			if (fileSize > 0 && fileSize != firstLong && callback != null) {
				callback.onResult(-4, "", 0);
				return;
			}
			int version = randomAccessFile.readInt();
			// Only versions 10 to 13 pass: above 13 gives -5, and below 10 gives -10.
			if (13 < version && callback != null) {
				callback.onResult(-5, "", 0);
				return;
			}
			if (version < 10 && callback != null) {
				callback.onResult(-10, "", 0);
				return;
			}
			int count = randomAccessFile.readInt();
			if (version < 10 || callback == null) {
				return;
			}
			callback.onResult(2, randomAccessFile.readUTF(), count);
		} catch (IOException e) {
			failed = true;
		} catch (OutOfMemoryError e) {
			failed = true;
		} finally {
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (IOException e) {
				}
			}
		}
		// Read errors and running out of memory both report code 0, after the finally block has
		// closed the file.
		if (failed && callback != null) {
			callback.onResult(0, "", 0);
		}
	}
}

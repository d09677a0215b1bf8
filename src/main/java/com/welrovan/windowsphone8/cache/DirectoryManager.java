/*
 * Static registry of app paths. It holds the internal files directory and a download, dat and
 * cache tree under the external storage root. init must run before any getter; until then the
 * fields are null. Each getter appends a sub-name to a base and returns it with a trailing
 * separator. Getters then try to create that directory, and the OrRoot variants fall back to the
 * internal root when that fails.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.util.FileUtils;

import java.io.File;

public class DirectoryManager {

	public static String rootDir;
	public static String cacheDir;
	public static String datDir;
	public static String downloadDir;
	public static String baseDir;

	/**
	 * Returns null when rootDir cannot be created.
	 */
	public static String getValidRootDir() {
		return FileUtils.mkdirs(rootDir) ? rootDir : null;
	}

	/**
	 * For example, root "/s/app/cache/" and filename "img" give "/s/app/cache/img/". A null or
	 * empty filename returns the root itself, with a separator added if it lacks one.
	 */
	static String joinPath(String root, String filename) {
		String path = root + (TextUtils.isEmpty(filename) ? "" : filename);
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		return path;
	}

	/**
	 * Returns false for a null or empty path without touching the disk. Otherwise it returns the
	 * result of FileUtils.mkdirs.
	 */
	static boolean ensureDir(String path) {
		if (!TextUtils.isEmpty(path)) {
			return FileUtils.mkdirs(path);
		}
		return false;
	}

	/**
	 * title must not be null. A title "Launcher" becomes "Launcher/", so baseDir is the storage
	 * root, a separator, then "Launcher/". The three subdirectories are created here, and their
	 * results are ignored.
	 */
	public static void init(Context context, String title) {
		rootDir = context.getFilesDir() + File.separator;
		if (!title.endsWith(File.separator)) {
			title += File.separator;
		}
		baseDir = FileUtils.getStorageRoot() + File.separator + title;
		downloadDir = baseDir + "download" + File.separator;
		datDir = baseDir + "dat" + File.separator;
		cacheDir = baseDir + "cache" + File.separator;

		FileUtils.mkdirs(downloadDir);
		FileUtils.mkdirs(cacheDir);
		FileUtils.mkdirs(datDir);
	}

	public static String getDatFile(String subpath) {
		String filepath = joinPath(datDir, subpath);
		// The path is returned even if the directory could not be created.
		ensureDir(filepath);
		return filepath;
	}

	public static String getCacheFile(String subpath) {
		String filepath = joinPath(cacheDir, subpath);
		ensureDir(filepath);
		return filepath;
	}

	public static String getDownloadFileOrRoot(String subpath) {
		String filepath = joinPath(downloadDir, subpath);
		// If the external download directory cannot be created, the same sub-name is placed under
		// the internal files directory instead.
		if (!ensureDir(filepath)) {
			filepath = joinPath(rootDir, subpath);
			ensureDir(filepath);
		}
		return filepath;
	}

	public static String getDownloadFile(String subpath) {
		String filepath = joinPath(downloadDir, subpath);
		ensureDir(filepath);
		return filepath;
	}

	public static String getCacheFileOrRoot(String subpath) {
		String filepath = joinPath(cacheDir, subpath);
		if (!ensureDir(filepath)) {
			filepath = joinPath(rootDir, subpath);
			ensureDir(filepath);
		}
		return filepath;
	}

}

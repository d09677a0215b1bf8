/*
 * Saves and restores launcher themes stored as ".anall" files, and lists the themes that are
 * available. saveTheme writes a fixed layout: a length header, the version, the flags, an id
 * string, four length-prefixed images (screen preview, thumbnail, wallpaper, lock background),
 * three settings blocks and the cell list. readThemeBitmap, getThemeInfo and readThemeData all
 * walk that same layout. readThemeData also serves plugin themes, which arrive as a stream from
 * PluginLoader, while local themes arrive as a RandomAccessFile. Themes are listed from the theme
 * directory and from APKs that answer the theme intent.
 */
package com.welrovan.windowsphone8.db;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.util.DateUtils;
import com.app.common.util.DensityUtils;
import com.app.common.util.NumberParser;
import com.app.common.util.SerializeUtils;
import com.app.common.util.ToastUtils;
import com.app.download.bean.DownloadManager;
import com.app.download.bean.DownloadTaskManager;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.cache.PluginLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.cell.DiyWidgetCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.setting.model.AppData;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DeskItemWriter {
	
	static final String TAG = DeskItemWriter.class.getSimpleName();
	
	/**
	 * Maps the format version int read from a theme header to a display label for getThemeInfo;
	 * versions with no entry keep the "unknown" text.
	 */
	private static SparseArray<String> VERSION_NAMES = new SparseArray<String>(13);
	
	static {
		VERSION_NAMES.put(1, "1.2.0");
		VERSION_NAMES.put(2, "1.2.2");
		VERSION_NAMES.put(3, "1.2.4");
		VERSION_NAMES.put(4, "1.2.5");
		VERSION_NAMES.put(5, "1.2.7");
		VERSION_NAMES.put(6, "1.2.9");
		VERSION_NAMES.put(7, "1.3.1");
		VERSION_NAMES.put(8, "1.3.2");
		VERSION_NAMES.put(9, "1.5.0");
		VERSION_NAMES.put(10, "1.6.0");
		VERSION_NAMES.put(11, "1.7.0");
		VERSION_NAMES.put(12, "1.8.0");
		VERSION_NAMES.put(13, "1.9.0");
	}
	
	/**
	 * 获取主题图片
	 * @param theme
	 * @param outWidth
	 * 图片类型
	 * 0：返回屏幕尺寸预览图
	 * 1：返回缩略图
	 * 2：返回壁纸图片
	 * 3：返回锁屏背景
	 * @param memSavings
	 * 是否节省内存
	 * @return
	 */
	public static Bitmap getThemeBitmap(Context context,AppEntry theme, int outWidth, boolean memSavings) {
		Bitmap bitmap = null;
		// Local themes are read straight from their file, while plugin themes pass the same
		// arguments and their index within the plugin to the plugin's own method.
		if (theme.isDefault()) {
			bitmap = readThemeBitmap(theme.label, outWidth, memSavings);
		} else {
			bitmap = (Bitmap) PluginLoader.invokePluginMethod(context,
					"getThemeBitmap", theme.resolveInfo,
					true, outWidth, memSavings, theme.position);
		}
		return bitmap;
	}
	
	/**
	 * outWidth picks an image block, not a width: 0 is the screen-sized preview, 1 the thumbnail,
	 * 2 the wallpaper and 3 the lock background; any other value returns null. Decoding runs out
	 * of memory or I/O errors produce null, never an exception.
	 */
	public static Bitmap readThemeBitmap(String themeName,int outWidth,boolean memSavings){
		Bitmap bitmap = null;
		String filepath = getThemeDir() + themeName + ".anall";
		RandomAccessFile rf = null;
		try {
			rf = new RandomAccessFile(filepath, "r");
			// 版本标识位置
			rf.seek(8);
			final int version = rf.readInt();
			// 跳过标志位
			rf.skipBytes(4);
			// The random id string is only present from version 10 on.
			if (version >= 10) {
				rf.readUTF();
			}
			// len now holds the first image's length; each case below skips blocks until len
			// describes the wanted image.
			int len = rf.readInt();
			switch (outWidth) {
			case 0:
				// Version-1 files hold a single preview image, so there is no separate
				// screen-sized preview to return.
				if (version == 1)
					return bitmap;
				break;
			case 1:
				// In version 1 the first block is already the thumbnail. Later versions put the
				// screen preview first and the thumbnail second.
				if (version > 1) {
					rf.skipBytes(len);
					len = rf.readInt();
				}
				break;
			case 2:
				// The wallpaper and lock blocks only exist from version 7 on. From there, version
				// is always above 1, so the first preview is always skipped.
				if (version < 7)
					return bitmap;
				if (version > 1)
					rf.skipBytes(len);
				len = rf.readInt();
				rf.skipBytes(len);
				len = rf.readInt();
				break;
			case 3: 
				if (version < 7)
					return bitmap;
				if (version > 1)
					rf.skipBytes(len);
				len = rf.readInt();
				rf.skipBytes(len);
				len = rf.readInt();
				rf.skipBytes(len);
				len = rf.readInt();
				break;
			default:
				return bitmap;
			}
			// A zero length means saveTheme had no image for this slot.
			if (len <= 0)
				return bitmap;
			byte[] buffer = readBytes(rf, len);
			rf.close();
			rf = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = memSavings ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
			// A sample size of 2 halves each dimension, e.g. a 1080x1920 wallpaper decodes at
			// 540x960.
			if (memSavings || outWidth == 2) {
				options.inSampleSize = 2;
			}
			options.inDither = true;
			bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
		} catch (OutOfMemoryError e) {
		} catch (IOException e) {
		} finally {
		   if (rf != null) {
               try {
                  rf.close();
               } catch (IOException e) {
               }
           }
		}
		return bitmap;
	}
	/**
	 * 主题（下载任务）文件目录地址
	 * @return
	 */
	public static String getThemeDir(){
		// Every local theme file lives directly in this directory, named "<theme>.anall".
		return DirectoryManager.getDatFile("");
	}
	/**
	 * 完整路径文件名
	 * 
	 * @param themeFileName
	 * 
	 */
	public static String getThemeFilePath(String themeFileName){
		StringBuilder sb = new StringBuilder(getThemeDir());
		sb.append(themeFileName).append(".anall");
		return sb.toString();
	}
	/**
	 * 提示结果吐司
	 * @param context
	 * @param result
	 */
	public static void showResultMessage(Context context,int result){
		// Maps the result codes of checkThemeStorage, loadThemeFile, readThemeData and saveTheme
		// to toasts. Other values, including 2 (the success code of readThemeData), show nothing.
		switch (result) {
		case -2:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_no_sdcard", "string")));
			break;
		case -1:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_name_notnull", "string")));
			break;
		case -3:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_no_file", "string")));
			break;
		case -4:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_file_damage", "string")));
			break;
		case -5:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_version_low", "string")));
			break;
		case -6:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_cell_error", "string")));
			break;
		case 1:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_save_suc", "string")));
			break;
		case 0:
			ToastUtils.show(context,context.getString(DensityUtils
					.getResourceId(context, "theme_unknow_error", "string")));
			break;
		default:
			break;
		}
	}

	/**
	 * Reads exactly len bytes in pieces of at most 8192. For len = 20000 it reads 8192, 8192 and
	 * then 3616. readFully throws if the input ends early.
	 */
	private static byte[] readBytes(DataInput in, int len) throws IOException {
		final int chunkSize = Math.min(len, 8192);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			in.readFully(chunk, 0, n);
			bos.write(chunk, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	/**
	 * Writes a length-prefixed PNG block. A null bitmap, or one that fails to encode, becomes a
	 * length of 0, which every reader treats as "no image".
	 */
	private void writeBitmap(DataOutput out, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			out.writeInt(0);
		} else {
			byte[] bytes = ItemCell.toPngBytes(bitmap);
			if (null == bytes) {
				out.writeInt(0);
			} else {
				out.writeInt(bytes.length);
				out.write(bytes);
			}
		}
	}
	/**
	 * Returns four strings: [0] the formatted leading long, [1] the version label, [2] the device
	 * model and [3] the file's modified date. Slots that could not be filled keep the "unknown"
	 * text. Only the first long and int of the data are read.
	 */
	public static String[] getThemeInfo(Context context, AppEntry theme) {
		String info[] = new String[4];
		Arrays.fill(info, context.getString(R.string.theme_unkown));
		DataInput input = null;
		try {
			if (theme.isDefault()) {
				String filepath = getThemeDir() + theme.label + ".anall";
				// The modified date is only available for local files; plugin themes leave slot 3
				// as "unknown".
				info[3] = DateUtils.formatDate(new File(filepath).lastModified());
				RandomAccessFile rf = new RandomAccessFile(filepath, "r");
				input = rf;
			} else {
				input = (DataInput) PluginLoader
						.invokePluginMethod(context,
								"getDataStream",
								theme.resolveInfo, true, theme.position);
			}
			if (input != null) {
				long time = input.readLong();
				info[0] = NumberParser.format(time);
				final String versionName = VERSION_NAMES.get(input.readInt());
				if(versionName != null){
					info[1] = versionName;
				}
				info[2] = Build.MODEL;
				if(input instanceof Closeable){
					((Closeable)input).close();
				}
			}
		} catch (Exception e) {
				e.printStackTrace();
				if(input instanceof Closeable){
					try {
						((Closeable)input).close();
					} catch (IOException ignored) {
					}
				}
		} 
		return info;
	}
	/**
	 * 验证主题名称以及sdcard状态
	 * @param name
	 * @return
	 */
	final int checkThemeStorage(String name){
		if (TextUtils.isEmpty(name))
			return -1;

		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED))
			return -2;
		return 1;
	}

	/**
	 * Applies a theme from its serialized form and returns 2 on success. totalSize is the real
	 * file size, or a value of 0 or less to skip the size check, as plugin streams do with -1.
	 */
	int readThemeData(Context context, DataInput in, long totalSize) throws IOException {
		final long time = in.readLong();
		// saveTheme back-fills the leading long with the file length, so a mismatch with the size
		// on disk marks the file as damaged (-4).
		if (totalSize > 0 && totalSize != time){
			return -4;
		}
		final int version = in.readInt();
		// Files written by a newer format than 13 are rejected with -5.
		if (13 < version){
			return -5;
		}
		// 标志位，读取时不使用
		in.readInt();
		String category = "";
		if (version >= 10) {
			category = in.readUTF();
		}
		int len = in.readInt();
		// Both preview blocks are skipped; version 1 has only one, so the second length read
		// happens only for later versions.
		if (version > 1) {
			in.skipBytes(len);
			len = in.readInt();
		}
		if (len > 0) {
			in.skipBytes(len);
		}
		Bitmap wpBitmap = null;
		Bitmap lockBitmap = null;
		
		// Images are decoded before the settings blocks because the stream has to be consumed in
		// file order. Running out of memory just leaves that image unset.
		if (version > 6) {
			len = in.readInt();
			if (len > 0) {
				byte[] buf = readBytes(in, len);
				try {
					wpBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
				} catch (OutOfMemoryError e) {
				}
			}
			len = in.readInt();
			if (len > 0) {
				byte[] buf = readBytes(in, len);
				try {
					lockBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
				} catch (OutOfMemoryError e) {
				}
			}
		}
		//读取设置项
		SharedPreferences.Editor[] editors = new SharedPreferences.Editor[3];
		LauncherSettings dataleSettings = new LauncherSettings(context);
		editors[0] = (SharedPreferences.Editor) dataleSettings.readFrom(in, version);
		AppThemeSettings appSettings = new AppThemeSettings(context);
		editors[1] = (SharedPreferences.Editor) appSettings.readFrom(in, version);
		LockSettings lockSettings = new LockSettings(context);
		editors[2] = (SharedPreferences.Editor) lockSettings.readFrom(in, version);

		// The wallpaper and lock background are applied here, before the cells are validated.
		if (wpBitmap != null && !wpBitmap.isRecycled()) {
			WallpaperManager wpManager = WallpaperManager
					.getInstance(context);
			wpManager.setBitmap(wpBitmap);
			wpBitmap.recycle();
		}
		if (lockBitmap != null && !lockBitmap.isRecycled()) {
			File lockbg = new File(context.getFilesDir(),"lockbg");
			FileOutputStream fos = new FileOutputStream(lockbg);
			lockBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			lockBitmap.recycle();
		}

		// App Items
		len = in.readInt();
		// A count of 0 leaves the current cells and widgets untouched.
		if (len > 0) {
			ArrayList<ItemCell> cells = new ArrayList<ItemCell>();
			for (int i = 0; i < len; i++) {
				int id = in.readInt();
				ItemCell cell = CellFactory.getInstance().createCell(id);
				// Each cell reads its own fields in a version-aware way, so the stream stays in
				// step only while cells consume exactly what they wrote.
				if (cell != null) {
					cell.readFields(in, version);
					cells.add(cell);
				}
			}
			// Returning -6 here skips the commit below, so the settings that were read are never
			// saved.
			if (!AnallApp.getInstance().getModel().applyCells(cells)) {
				return -6;
			}
			// clear cached widgets
			AppWidgetHost widgetHost = new AppWidgetHost(context, 256);
			widgetHost.deleteHost();
		}
		// Settings are committed only after the cells were accepted.
		for (SharedPreferences.Editor editor : editors) {
			editor.commit();
		}
		//当前主题与应用到app
		final String themeApplyPath = ThemeFiles.getThemeApplyPath();
		// Records the applied theme in a serialized list, keyed by the leading long cast to int
		// together with the category. An entry is added only when the list has no equal entry.
		List<AppData> themes = (List<AppData>) SerializeUtils.readObject(themeApplyPath);
		if (themes == null) {
			themes = new ArrayList<AppData>();
		}
		AppData build = new AppData();
		build.type = (int) time;
		build.category = category;
		if (!themes.contains(build)) {
			themes.add(build);
		}
		SerializeUtils.writeObject(themes, themeApplyPath);
		return 2;
	}
	/**
	 * 读取本地主题文件进入内存
	 * 
	 * @param context
	 * @param themeFileName
	 *            文件名
	 * @return 如果返回值小于0表示没有读取成功
	 */
	public int loadThemeFile(Context context, String themeFileName) {
		// Returns the checkThemeStorage error, -3 if the file is absent, or the result of
		// readThemeData. Any exception or out-of-memory error leaves 0, which is shown as an
		// unknown error.
		final int flag = checkThemeStorage(themeFileName);
		if (flag < 0)
			return flag;
		StringBuilder sb = new StringBuilder(getThemeDir());
		sb.append(themeFileName).append(".anall");
		String filepath = sb.toString();
		File file = new File(filepath);
		if (!file.exists())
			return -3;
		final long totalSize = file.length();
		int result = 0;
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(file, "r");
			result = readThemeData(context, in, totalSize);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * 保存主题到本地
	 * 
	 * @param themeFileName
	 *            文件名
	 * @return 如果返回值小于0表示没有处理成功的
	 */
	public int saveTheme(Context context, String themeFileName, Bitmap preview) {
		// The launcher is flagged for reload before any validation, so even a rejected name sets
		// the flag.
		if (AnallApp.getInstance().launcher != null) {
			AnallApp.getInstance().launcher.needsReload = true;
		}
		final int flag = checkThemeStorage(themeFileName);
		if (flag < 0)
			return flag;

		// The name is used as the path as given, with the extension added if it is missing.
		if (!themeFileName.endsWith(".anall")) {
			themeFileName = themeFileName + ".anall";
		}
		Bitmap bmp = null;
		RandomAccessFile out = null;
		try {
			// "rwd" mode makes each content write reach the storage device synchronously.
			out = new RandomAccessFile(themeFileName, "rwd");
			//写入文件记录
			// 文件长度（最后回填）
			out.writeLong(0L);
			// 版本
			out.writeInt(13);
			// 标签
			int flags = 0;
			out.writeInt(flags);
			// The dashes are removed from the UUID, leaving a 32-character hex id.
			out.writeUTF(UUID.randomUUID().toString().replace("-", ""));
			
			// Preview Image len 0
			if (preview == null) {
				// Two zero lengths stand in for both the screen preview and the thumbnail.
				out.writeInt(0);
				out.writeInt(0);
			} else {
				DisplayMetrics dm = AnallApp.getInstance().getResources()
						.getDisplayMetrics();
				final int width = dm.widthPixels;
				final int height = dm.heightPixels;
				try {
					// The preview is stretched to the display size, e.g. 1080x1920, in 16-bit
					// ARGB_4444 to keep the temporary bitmap small.
					bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
					Canvas c = new Canvas(bmp);
					// The preview is scaled to the display-sized target bitmap.
					RectF rect = new RectF(0,0,width,height);
					
					c.drawBitmap(preview, null, rect, null);
					writeBitmap(out, bmp);
					bmp.recycle();
					bmp = null;
				} catch (OutOfMemoryError e) {
					// If the screen bitmap cannot be allocated, a zero length keeps the block
					// order intact.
					out.writeInt(0);
				}
				writeBitmap(out, preview);
				// The caller's preview bitmap is recycled here, so the caller must not draw it
				// afterwards.
				preview.recycle();
			}
			Drawable wpDrawable = null;
			WallpaperManager wpManager = WallpaperManager.getInstance(context);
			if (wpManager != null) {
				try {
					wpDrawable = wpManager.peekDrawable();
				} catch (Exception e) {
				}
			}
			
			// Wallpaper Image
			writeBitmap(out,
					wpDrawable != null ? ((BitmapDrawable) wpDrawable)
							.getBitmap() : null);
			
			//锁屏背景
			int lockLen = 0;
			try {
				File lockbg = new File(context.getFilesDir(),"lockbg");
				FileInputStream in = new FileInputStream(lockbg);
				// available() is used as the size of the lockbg file. Reading stops early at end
				// of file, and a missing file throws, which leads to the zero length below.
				lockLen = in.available();
				byte[] bytes = new byte[lockLen];
				int count = 0;
				while (count < lockLen) {
					int byteCount = in.read(bytes, count, lockLen - count);
					if (byteCount == -1) {
						break;
					}
					count += byteCount;
				}
				lockLen = count <= lockLen ? count : lockLen;
				if (lockLen > 0) {
					out.writeInt(lockLen);
					out.write(bytes);
				}
				in.close();
			} catch (Exception e) {
				lockLen = 0;
			}
			// Writes the "no lock background" length when nothing was written above.
			if (lockLen == 0) {
				out.writeInt(0);
			}
			// LauncherSettings
			LauncherSettings dataleSettings = new LauncherSettings(context);
			dataleSettings.writeTo(out);
			// AppThemeSettings
			AppThemeSettings appThemeSettings = new AppThemeSettings(context);
			appThemeSettings.writeTo(out);
			//Lock Screen Settings
			LockSettings lockSettings = new LockSettings(context);
			lockSettings.writeTo(out);

			// App Items
			ArrayList<ItemCell> items = AnallApp.getInstance().getModel()
					.getCells();
			// The cell count comes first so readThemeData knows how many cells follow.
			out.writeInt(items.size());
			if (!items.isEmpty()) {
				for (ItemCell item : items) {
					item.writeTo(out);
					if (item instanceof DiyWidgetCell) {
						// Bit 1 of the flags marks a theme containing DIY widget cells.
						flags |= 1;
					}
				}
			}
			
			// Back-fills the header: the total length at offset 0, then skips the 4-byte version
			// and writes the final flags at offset 12.
			out.seek(0);
			out.writeLong(out.length());
			out.skipBytes(4);
			out.writeInt(flags);
			return 1;
		} catch (FileNotFoundException e) {
			// A failed save removes the partial file.
			new File(themeFileName).delete();
			Log.e(TAG, "save theme can't found file ", e);
		} catch (Exception e) {
			new File(themeFileName).delete();
			Log.e(TAG, "save theme save data exception ", e);
		} catch (OutOfMemoryError e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return 0;
	}
	/**
	 * 获取WP主题列表
	 * @return
	 */
	public ArrayList<AppEntry> getThemes(Context context) {
		// Local file themes come first, then APK themes.
		ArrayList<AppEntry> themes = new ArrayList<AppEntry>();
		//本地主题列表
		addLocalThemes(themes);
		
		//apk形式的主题
		addApkThemes(themes, context);
		
		return themes;
	}
	/**
	 * 读取Theme文件效果展示到主屏幕
	 * @param context
	 * @param theme
	 * @param callback
	 */
	public void loadThemeAsync(Context context, AppEntry theme,
			ProgressCallback callback) {
		// The plugin stream is fetched on the calling thread. A null result is reported as -3 by
		// the thread.
		DataInputStream streamStream = null;
		if (!theme.isDefault()) {
			streamStream = (DataInputStream) PluginLoader
					.invokePluginMethod(context,
							"getDataStream",
							theme.resolveInfo, true, theme.position);
		}
		ThemeLoadThread rt = new ThemeLoadThread(this, theme, context, streamStream,
				callback);
		rt.start();
	}
	/**
	 * 读取Theme文件效果展示到主屏幕
	 * @param context
	 * @param themeName
	 * @param callback
	 */
	public void loadThemeByNameAsync(Context context, String themeName,
			LoadCallback callback) {
		CacheFileLoader job = new CacheFileLoader(this, themeName,
				callback);
		Thread thread = new Thread(job);
		// As a daemon, the loader thread does not keep the process alive.
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * 本地安装主题列表
	 * @param themes
	 */
	public void addLocalThemes(ArrayList<AppEntry> themes) {
		// ".anall" is passed only to get past the empty-name check, so only the storage state
		// decides.
		int flag = checkThemeStorage(".anall");
		if (flag < 0)
			return;
		String dir = getThemeDir();
		File folder = new File(dir);
		File[] files = folder.listFiles();
		if (!folder.exists() || files == null || files.length == 0)
			return;
		// Files are ordered with FileTimeComparator before the entries are built.
		Arrays.sort(files, new FileTimeComparator(this));
		String fileName;
		DownloadTaskManager downloadTaskManager = DownloadManager
				.getInstance().taskManager;
		for (File f : files) {
			fileName = f.getName();
			if (!f.isFile() || !fileName.endsWith(".anall"))
				continue;
			String absolutePath = f.getAbsolutePath();
			// Files that are still downloading are left out, so half-written themes are not
			// listed.
			if (downloadTaskManager.isDownloading(absolutePath))
				continue;
			// 主题名称
			String themeName = fileName.replace(".anall", "");
			themes.add(new AppEntry(themeName,themeName));
		}
	}
	/**
	 * apk主题列表
	 * @param themes
	 */
	public void addApkThemes(ArrayList<AppEntry> themes,Context context) {
		Intent intent = new Intent("com.talnotor.wp8.theme.VIEW");
		PackageManager manager = context.getPackageManager();
		// Every activity that answers the theme intent is asked for its theme names through the
		// plugin loader.
		List<ResolveInfo> result = manager.queryIntentActivities(intent, 1);
		if (result == null || result.isEmpty())
			return;
		for (ResolveInfo info : result) {
			String[] names = (String[]) PluginLoader.invokePluginMethod(
					context, "getThemeNames", info, true);
			if (names == null || names.length == 0)
				continue;
			// Each entry keeps its index i, which is later passed as theme.position to the plugin
			// calls. Entries are added from the last index to the first.
			for (int i = names.length - 1; i >= 0; --i) {
				themes.add(new AppEntry(info, i, "[APK]" + names[i]));
			}
		}
	}
}

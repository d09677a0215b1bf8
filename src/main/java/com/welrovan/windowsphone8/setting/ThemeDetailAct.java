/*
 * Shows one theme's screen, wallpaper, lock-screen and detail pages, with a bottom menu that
 * depends on whether a local theme is held (localTheme non-null) or an online one.
 * notifyLauncherActivity picks up a local theme from the pending-object slot or the package extra,
 * builds the four pages and, when an id is given, starts an ItemTask whose callback reaches
 * onThemeLoaded. onThemeLoaded stores the fetched ThemeInfo, switches to a local copy if one is
 * installed or fully downloaded, and otherwise hands the online image URLs to the picture pages.
 * Download toggling drives DownloadTaskManager and posts delayed refresh messages to
 * refreshHandler, which onStop cancels. Applying runs applyTheme, then startDownload, which hands
 * localTheme to DeskItemWriter.loadThemeAsync.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.common.util.NumberParser;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.app.download.bean.DownloadInfo;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.PluginLoader;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.download.DownloadTaskManager;
import com.welrovan.windowsphone8.remote.ThemeDetailRequest;
import com.welrovan.windowsphone8.server.ItemTask;
import com.welrovan.windowsphone8.server.SaveTask;
import com.welrovan.windowsphone8.setting.model.ThemeInfo;
import com.welrovan.windowsphone8.setting.view.ThemeDetailPage;
import com.welrovan.windowsphone8.setting.view.ThemePage;
import com.welrovan.windowsphone8.setting.view.ThemePicPage;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 线上|本地主题详情页面
 */
public class ThemeDetailAct extends ViewPageAct {

	/**
	 * Passed to handleStateChange when the pages are first built.
	 */
	protected static final int STATE_ONLINE = 111;
	protected static final long REFRESH_THEME_DETAIL_DELAY = 2000;

	/**
	 * Pages in menu order: screen, wallpaper, lock screen, detail; the indexes 0 to 3 are relied
	 * on by onThemeLoaded's casts.
	 */
	ArrayList<ThemePage> tabs;
	View currentView;
	/**
	 * Non-null means local mode; isOnlineTheme is just this being null, so setting it switches
	 * every page and menu to local behaviour.
	 */
	AppEntry localTheme;
	public int buttonVisibility;
	public ThemeInfo themeItem;
	public int state;

	/**
	 * Theme id from the "extral_id" extra; 0 means no online detail is fetched.
	 */
	private int themeId2;
	private boolean isPackageTheme;
	/**
	 * Set by toggleDownload so initViews shows the stop button before the task reports it;
	 * onResume clears it.
	 */
	private boolean downloading;

	/**
	 * Message code for the delayed download-status refresh; removed before each post so only one
	 * refresh is pending.
	 */
	private final int refreshWhat = 100;
	Handler refreshHandler = new ThemeDownloadHandler(this);
	DeskItemWriter themeLoader;
	int downloadStatus;

	/**
	 * The visible frame height is sent as "extral_height"; the theme or bitmap goes through the
	 * app's pending-object slot rather than the intent.
	 */
	void openShotDetail(Bitmap bm) {
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int hPadding = outRect.bottom - outRect.top;
		Intent intent = new Intent(this, ThemeShotDetailAct.class);
		intent.putExtra("extral_height", hPadding);
		if (!isOnlineTheme()) {
			AnallApp.getInstance().setPendingObject(localTheme);
		} else {
			AnallApp.getInstance().setPendingObject(bm);
		}

		startActivity(intent);
	}

	/**
	 * 加载package指定的主题包
	 */
	private void loadPackageTheme() {
		// Finds the installed activity for the theme VIEW action whose package matches the extra,
		// and builds a local theme from the first name its plugin reports, prefixed with "[APK]".
		String pkg = getIntent().getStringExtra("extral_package");
		if (!TextUtils.isEmpty(pkg)) {
			Intent intent = new Intent("com.talnotor.wp8.theme.VIEW");
			List<ResolveInfo> ris = getPackageManager().queryIntentActivities(intent, 1);
			if (ris != null) {
				for (ResolveInfo ri : ris) {
					if (pkg.equals(ri.activityInfo.packageName)) {
						String[] themeNames = (String[]) PluginLoader.invokePluginMethod(this, "getThemeNames", ri, true);
						if (themeNames != null && themeNames.length > 0) {
							themeApplied = true;
							localTheme = new AppEntry(ri, 0, "[APK]" + themeNames[0]);
						}
						// Stops at the first package match even when it reports no theme names,
						// leaving localTheme null.
						break;
					}
				}
			}
		}
	}

	@Override
	protected void notifyLauncherActivity() {
		// A caller may have left an AppEntry in the shared slot; taking it empties the slot.
		Object obj = AnallApp.getInstance().takePendingObject();
		if (obj instanceof AppEntry) {
			localTheme = (AppEntry) obj;
		}

		// localTheme must be settled before the pages are built, because ThemeDetailPage and
		// initViews read isOnlineTheme.
		if (localTheme == null) {
			loadPackageTheme();
		}

		themeId2 = getIntent().getIntExtra("extral_id", 0);
		// 在线加载
		int state = STATE_ONLINE;
		buttonVisibility = View.INVISIBLE;

		String title = getString(R.string.theme_title);
		if (localTheme != null) {
			title = localTheme.className;
		}

		tabs = new ArrayList<ThemePage>(5);
		titleView.setText(title);

		tabs.add(new ThemePicPage(this, 0));
		tabs.add(new ThemePicPage(this, 2));
		tabs.add(new ThemePicPage(this, 3));
		tabs.add(new ThemeDetailPage(this, isOnlineTheme()));

		addPage(getString(R.string.theme_screen), tabs.get(0).getView());
		addPage(getString(R.string.theme_paper), tabs.get(1).getView());
		addPage(getString(R.string.theme_lock), tabs.get(2).getView());
		addPage(getString(R.string.theme_detail), tabs.get(3).getView());

		initViews();
		handleStateChange(state);
		// startDownload uses this loader, so applying a theme needs this setup to have run.
		themeLoader = new DeskItemWriter();
		// Only the selected page loads content; the others load when their tab is chosen.
		onTabSelected(tabs.get(0).getView());
		if (themeId2 > 0) {
			fetchThemeDetail(false);
		}
	}

	/**
	 * 开始加载本地主题
	 */
	void startDownload(ProgressDialog dialog) {
		// Set before the async load starts and stays set here; the callback receives the same
		// dialog.
		AnallLauncher.preferencesLocked = true;
		dialog.setTitle(getString(R.string.theme_load));
		// 开始读取
		themeLoader.loadThemeAsync(this, localTheme, new ThemeDownloadCallback(this, dialog));
	}

	/**
	 * 显示进度并应用主题，需要时先保存当前主题
	 */
	void applyTheme(boolean saveCurrent) {
		ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.theme_load),
				getString(R.string.please_wait));
		// When saving first, the current bitmap goes to ThumbnailSaveThread with the same dialog,
		// retitled for saving.
		if (saveCurrent) {
			dialog.setTitle(getString(R.string.theme_save_current));
			Bitmap bitmap = AnallApp.getInstance().getCurrentBitmap();
			new ThumbnailSaveThread(this, bitmap, dialog).start();
		} else {
			startDownload(dialog);
		}
	}

	@Override
	protected void onTabSelected(View v) {
		// Every other method finds the visible page by comparing against this view.
		currentView = v;

		for (ThemePage page : tabs) {
			if (v == page.getView()) {
				page.loadContent();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag makes the menu follow the real task status again.
		downloading = false;
		// A theme installed or downloaded while away is picked up here, switching the page to
		// local mode.
		tryLoadLocalTheme(themeItem);
		if (currentView != null) {
			for (ThemePage page : tabs) {
				if (currentView == page.getView()) {
					page.onShow();
					break;
				}
			}
		}
		// 监听下载变化
		if (themeItem != null) {
			String key = themeItem.downloadUrl;
			int status = DownloadTaskManager.getInstance(this).getTaskStatus(key);
			// While the task status is anything but 8, a status refresh is scheduled 2000 ms
			// later.
			if (status != 8) {
				refreshHandler.removeMessages(refreshWhat);
				refreshHandler.sendEmptyMessageDelayed(refreshWhat, REFRESH_THEME_DETAIL_DELAY);
			}
		}
	}

	protected void onThemeLoaded(ThemeDetailRequest taskResult, boolean hasError) {
		if (taskResult != null && !taskResult.hasError()) {
			themeItem = taskResult.detail;
			if (themeItem != null) {
				titleView.setText(themeItem.title);
			}
			// 检查本地是否有该主题
			if (tryLoadLocalTheme(themeItem) || themeItem == null) {
				// The menu depends on themeItem.sourceType and the download status, so it is
				// rebuilt once the detail arrives.
				initViews();
			} else {
				initViews();
				// 设置在线地址
				{
					ThemePicPage currentPage = (ThemePicPage) tabs.get(0);
					currentPage.setUrls(themeItem.previewUrl1, themeItem.actPartImage);
					// Only the visible page reloads now; the rest pick up their URLs when
					// selected.
					if (currentView == currentPage.getView()) {
						currentPage.loadContent();
					}
				}
				{
					ThemePicPage currentPage = (ThemePicPage) tabs.get(1);
					currentPage.setUrls(themeItem.wallpaperThumbUrl, themeItem.wallpaperUrl);
					if (currentView == currentPage.getView()) {
						currentPage.loadContent();
					}
				}
				{
					ThemePicPage currentPage = (ThemePicPage) tabs.get(2);
					currentPage.setUrls(themeItem.previewUrl2, themeItem.lockScreenUrl);
					if (currentView == currentPage.getView()) {
						currentPage.loadContent();
					}
				}

				ThemeDetailPage currentPage = (ThemeDetailPage) tabs.get(3);
				if (currentView == currentPage.getView()) {
					currentPage.loadContent();
				}
			}
		}
	}

	/**
	 * 尝试加载本地主题
	 */
	boolean tryLoadLocalTheme(ThemeInfo item) {
		// Only acts while still online and given detail; on success it reloads the visible page
		// and returns true.
		if (item != null && localTheme == null) {
			if (resolveLocalTheme(themeItem)) {
				for (ThemePage page : tabs) {
					if (currentView == page.getView()) {
						page.loadContent();
						break;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 查看预览图
	 */
	public void showPreview(int slot) {
		// Only slot 0 opens anything; other slots do nothing.
		switch (slot) {
		case 0:
			if (isOnlineTheme()) {
				if (themeItem != null) {
					DisplayMetrics dm = getResources().getDisplayMetrics();
					// Width is the shorter screen side and height the longer, so a 1920x1080
					// report loads as 1080x1920 in either orientation.
					int w = Math.min(dm.widthPixels, dm.heightPixels);
					int h = Math.max(dm.widthPixels, dm.heightPixels);
					String url = themeItem.screenUrl;
					String preferId = ImageLoader.getCachePath(url);
					Bitmap bm = ImageLoader.getInstance().loadBitmap("ThemeDetailAct", url, preferId,
							new ThemeImageCallback(this), w, h);
					// A cached bitmap opens at once; otherwise a loading toast shows while
					// ThemeImageCallback receives the image.
					if (bm != null) {
						openShotDetail(bm);
					} else {
						ToastUtils.show(this, R.string.loading);
					}
				}
			} else {
				// Local themes pass no bitmap; openShotDetail hands over localTheme instead.
				openShotDetail(null);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean consumed = false;
		// Only the visible page sees the result; when it does not consume it, the base class
		// handles it.
		for (ThemePage page : tabs) {
			if (currentView == page.getView()) {
				consumed = page.onActivityResult(requestCode, resultCode, data);
			}
		}

		if (!consumed) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void fetchThemeDetail(boolean fresh) {
		// 需要重新加载资源
		if (themeItem == null || fresh) {
			new ItemTask(this, themeId2).setRefresh(fresh).setCallback(new ThemeLoadHandler(this)).execute();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		refreshHandler.removeMessages(refreshWhat);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops cached bitmaps whose keys contain the tag showPreview loads under.
		BitmapCache.removeKeysContaining("ThemeDetailAct");
	}

	/**
	 * 解析主题包
	 */
	boolean resolveLocalTheme(ThemeInfo item) {
		// Reset on each call so it reflects only the latest lookup.
		this.isPackageTheme = false;
		AppEntry entry = null;
		// An installed theme package wins over a downloaded theme file.
		ResolveInfo thack = findThemeActivity(item);
		if (thack != null) {
			this.isPackageTheme = true;
			entry = new AppEntry(thack, 0, item.title);
		}

		if (entry == null) {
			String entryPath = getLocalThemePath(item);
			if (!TextUtils.isEmpty(entryPath)) {
				entry = new AppEntry(entryPath, entryPath);
			}
		}

		// On failure localTheme keeps its previous value.
		if (entry != null) {
			localTheme = entry;
		}

		return entry != null;
	}

	protected ResolveInfo findThemeActivity(ThemeInfo item) {
		if (item != null) {
			String pkg = item.packageName;
			if (!TextUtils.isEmpty(pkg)) {
				// 判断主题是否存在
				Intent intent = new Intent("com.talnotor.wp8.theme.VIEW");
				// Limiting the query to the theme's package tells whether that package is
				// installed.
				intent.setPackage(pkg);
				List<ResolveInfo> ris = getPackageManager().queryIntentActivities(intent, 0);
				if (ris != null && !ris.isEmpty()) {
					return ris.get(0);
				}
			}
		}
		return null;
	}

	protected void initViews() {
		LinearLayout[] views;
		// Online items: sourceType 1 gets only download, 2 only the store button, 3 or no detail
		// both; any other type gets one empty slot, skipped below.
		if (isOnlineTheme()) {
			int len = 1;
			boolean showDown = true;
			boolean showGogo = true;
			if (themeItem != null && themeItem.sourceType != 3) {
				showDown = themeItem.sourceType == 1;
				showGogo = themeItem.sourceType == 2;
				len = 1;
			} else {
				showDown = true;
				showGogo = true;
				len = 2;
			}

			views = new LinearLayout[len];
			int index = 1;
			if (showDown) {
				int status = 0;
				if (themeItem != null) {
					status = DownloadTaskManager.getInstance(this).getTaskStatus(themeItem.downloadUrl);
				}

				// Task status 2 or a just-started download shows stop; otherwise download.
				if (status == 2 || downloading) {
					views[0] = createTabView(getString(R.string.stop), new int[] { R.drawable.an_stop_b,
							R.drawable.an_stop_w });
				} else {
					views[0] = createTabView(getString(R.string.theme_menu_down), new int[] {
							R.drawable.an_download_b, R.drawable.an_download_w });
				}
				this.downloadStatus = status;

				// The ids given here, 3 for download, 5 for the store, 0 for apply and 2 for
				// delete, identify each button.
				views[0].setId(3);
			} else {
				index = 0;
			}

			if (showGogo) {
				views[index] = createTabView(getString(R.string.google), new int[] { R.drawable.an_market_b,
						R.drawable.an_market_w });
				views[index].setId(5);
				index++;
			}

		} else {
			// Local themes get apply in the first slot and delete in the last.
			int len = 2;

			if (isPackageTheme) {
			}

			views = new LinearLayout[len];
			views[0] = createTabView(getString(R.string.theme_menu_apply), new int[] { R.drawable.an_play_b,
					R.drawable.an_play_w });
			views[0].setId(0);
			len--;

			if (2 == 3) {
				views[len] = createTabView(getString(R.string.theme_menu_share), new int[] { R.drawable.an_share_b,
						R.drawable.an_share_w });
				views[len].setId(1);
				if (themeApplied) {
					views[len].setVisibility(View.GONE);
				}
				len++;
			}

			views[len] = createTabView(getString(R.string.theme_menu_del), new int[] { R.drawable.an_del_b,
					R.drawable.an_del_w });
			views[len].setId(2);
		}

		// 底部菜单
		ThemeDetailMenuClickListener menuListener = new ThemeDetailMenuClickListener(this);
		// Null slots are skipped because an unmatched sourceType leaves views[0] empty.
		for (LinearLayout view : views) {
			if (view != null) {
				view.setOnClickListener(menuListener);
			}
		}

		setBottomLayouts(views);
	}

	/**
	 * 获取本地主题预览图
	 */
	public Bitmap getPreviewBitmap(int type) {
		// Online themes have no local preview and give null.
		return isOnlineTheme() ? null : DeskItemWriter.getThemeBitmap(this, localTheme, type, false);
	}

	/**
	 * 删除主题对话框
	 */
	void showDeleteDialog() {
		// Deletion runs only from ThemeDeleteClickListener on the positive button.
		new ThemedInputDialog(this).setTitleText(getString(R.string.warning))
				.setMessage(getString(R.string.whether_to_del_theme))
				.setPositiveButton(getString(R.string.ok), new ThemeDeleteClickListener(this))
				.setNegativeButton(getString(R.string.cancel), new NoopClickListener(this)).show();
	}

	/**
	 * 分享主题
	 */
	public void shareTheme() {
		Intent i = new Intent(this, ShareThemeAct.class);
		// Sends the className as the name and the label as the path; with no local theme the share
		// screen opens without extras.
		if (localTheme != null) {
			i.putExtra("theme_name", localTheme.className);
			i.putExtra("theme_path", localTheme.label);
		}
		startActivity(i);
	}

	/**
	 * 在线安装主题
	 */
	void installFromMarket() {
		// Skipped for sourceType 1; an installed package only shows a toast.
		if (themeItem != null && themeItem.sourceType != 1) {
			// 判断主题是否存在
			if (findThemeActivity(themeItem) != null) {
				ToastUtils.show(this, R.string.theme_installed);
			} else {
				// Stores "only=1" under the download URL key before leaving for the store.
				new SaveTask(this).setKey(themeItem.downloadUrl).setValue("only=1").execute();

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Restricted to the Play Store package; with no package name the intent carries no
				// data, and a missing store shows a toast.
				intent.setPackage("com.android.vending");
				if (!TextUtils.isEmpty(themeItem.packageName)) {
					intent.setData(Uri.parse("market://details?id=" + themeItem.packageName));
				}

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					ToastUtils.show(this, R.string.theme_install_play);
				}
			}
		}
	}

	protected String getLocalThemePath(ThemeInfo item) {
		if (item != null) {
			// The local file name comes from the download URL and title with ".anall" removed, and
			// this stripped name is what is returned.
			String fileName = DownloadInfo.generateFileName(item.downloadUrl, item.title);
			fileName = fileName.replace(".anall", "");
			File file = new File(DeskItemWriter.getThemeFilePath(fileName));
			if (file.exists()) {
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(file, "r");
					// A file counts as complete only when its first eight bytes, read as a long,
					// equal its length: a 4096-byte file must begin with 4096.
					long fileSize = raf.readLong();
					long fileSize2 = file.length();
					if (fileSize == fileSize2) {
						return fileName;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (raf != null) {
						try {
							raf.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		return null;
	}

	void onRefresh() {

	}

	void toggleDownload() {
		// Skipped for sourceType 2; status 2 stops the stored task for this URL, any other status
		// starts a download into the theme directory.
		if (themeItem != null && themeItem.sourceType != 2) {
			String url = themeItem.downloadUrl;
			int downId = DownloadTaskManager.getInstance(this).getTaskStatus(url);

			if (downId != 2) {
				downloading = true;
				DownloadTaskManager.getInstance(this).startDownload(url, themeItem.title,
						DeskItemWriter.getThemeDir());
			} else {
				downloading = false;
				DownloadDao dao = DownloadDao.getInstance();
				DownloadTaskManager.getInstance(this).stopTask(dao.getTaskByUrl(url));
			}

			// Rebuilt so the button swaps between download and stop.
			initViews();

			// Status is read again after the start or stop, so the progress bars follow the new
			// state.
			int status = DownloadTaskManager.getInstance(this).getTaskStatus(url);
			if (status != 8) {
				refreshHandler.removeMessages(refreshWhat);
				refreshHandler.sendEmptyMessageDelayed(refreshWhat, REFRESH_THEME_DETAIL_DELAY);
				buttonVisibility = View.VISIBLE;
			} else {
				buttonVisibility = View.GONE;
			}

			// Only the visible page's progress bar changes here.
			if (currentView != null) {
				for (ThemePage page : tabs) {
					if (currentView == page.getView()) {
						if (page instanceof ThemePicPage) {
							((ThemePicPage) page).progressBar.setVisibility(buttonVisibility);
						} else if (page instanceof ThemeDetailPage) {
							((ThemeDetailPage) page).progressBar.setVisibility(buttonVisibility);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 判断是否是在线主题
	 */
	public boolean isOnlineTheme() {
		return localTheme == null;
	}

	/**
	 * 获取主题信息
	 */
	public String[] getThemeInfoTexts() {
		if (!isOnlineTheme()) {
			return DeskItemWriter.getThemeInfo(this, localTheme);
		} else if (themeItem != null) {
			// Five slots, all defaulting to the unknown text: 0 download count, 1 designer, 3
			// share date, 4 version; slot 2 always stays unknown for online themes.
			String[] texts = new String[5];
			Arrays.fill(texts, getString(R.string.theme_unkown));
			texts[0] = NumberParser.format(themeItem.downloadCount);
			texts[1] = themeItem.designer;
			texts[3] = themeItem.shareDate;
			if (themeItem.versionName != null) {
				texts[4] = themeItem.versionName;
			}
			return texts;
		}
		// Null when online and the detail has not arrived yet.
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		for (ThemePage page : tabs) {
			if (keyCode == KeyEvent.KEYCODE_BACK && currentView == page.getView()) {
				// Asked only for the back key.
				consumed |= page.consumesBack();
			}
		}

		// Other keys, and a back key no page consumes, go to the base class.
		return consumed || super.onKeyDown(keyCode, event);
	}
}

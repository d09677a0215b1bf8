/*
 * Maps a numeric cell type to a model class, a ready-made default cell or a view class, using the
 * low 12 bits of the type as the kind code. One lazily created instance serves all callers, and
 * its public instance methods are synchronized on it. Default cells get their images from app
 * assets, their labels from string resources and some intent URIs from stored preferences. Widget
 * cells have their span fitted to the grid first. createCell, createDefaultCell and createCellView
 * return null for codes they do not list, so callers must check.
 */
package com.welrovan.windowsphone8.cell;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.common.util.PrefsUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.db.LauncherDbHelper;
import com.welrovan.windowsphone8.view.CellView;
import com.welrovan.windowsphone8.view.ClockCellView;
import com.welrovan.windowsphone8.view.ContactCellView;
import com.welrovan.windowsphone8.view.DiyWidgetCellView;
import com.welrovan.windowsphone8.view.FolderCellView;
import com.welrovan.windowsphone8.view.GalleryCellView;
import com.welrovan.windowsphone8.view.SimpleCellView;
import com.welrovan.windowsphone8.view.SingleContactCellView;
import com.welrovan.windowsphone8.view.TimeCellView;
import com.solrano.widget.WidgetData;

import java.net.URISyntaxException;

public class CellFactory {
	private CellFactory() {
	}

	static CellFactory instance;

	/**
	 * The instance is created on first use; the class-level lock keeps two threads from each
	 * making one.
	 */
	public synchronized static CellFactory getInstance() {
		if (instance == null) {
			instance = new CellFactory();
		}
		return instance;
	}

	/**
	 * 根据类型创建Cell，类型取低12位
	 */
	public synchronized ItemCell createCell(int cellType) {
		ItemCell cell = null;
		// Only the low 12 bits choose the class; the full value, high bits included, is handed to
		// the constructor, so for example 229381 and 5 both give an IconCell with their own
		// cellType.
		switch (cellType & 0xfff) {
		case 5:
		case 6:
		case 37:
			cell = new IconCell(cellType);
			break;
		// TimeCell is built with its own default type, so any high bits in cellType are dropped
		// for this kind.
		case 4:
			cell = new TimeCell();
			break;
		case 2:
			cell = new AppWidgetCell(cellType);
			break;
		case 3:
			cell = new FolderCell(cellType);
			break;
		case 0:
		case 1:
		case 7:
		case 8:
		case 9:
		case 17:
		case 18:
		case 33:
		case 34:
		case 35:
		case 128:
		case 129:
			cell = new AppCell(cellType);
			break;
		case 32:
			cell = new TripleValueCell(cellType);
			break;
		case 39:
			cell = new DiyWidgetCell(cellType);
			break;
		// Any other code leaves cell null.
		default:
			break;
		}
		return cell;
	}

	/**
	 * 创建默认Cell
	 */
	public synchronized ItemCell createDefaultCell(Context appContext, int cellType) {
		ItemCell cell = null;
		// Unlike createCell, this switch uses the raw value, so callers pass the bare code such as
		// 7. Each case then sets a full cellType whose low 12 bits equal that code, for example
		// 229383 for 7.
		switch (cellType) {
		case 7:// 锁屏按钮
			AppCell lockCell = new AppCell();
			cell = lockCell;
			lockCell.cellType = 229383;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClassName("com.welrovan.windowsphone8.lock", "com.welrovan.windowsphone8.lock.LockScreen");
			lockCell.intent = intent;
			// iconType 1 marks that the icon comes from iconPath; the bitmap is still loaded here
			// from the same asset path so it can be shown at once.
			lockCell.iconType = 1;
			lockCell.iconPath = "pic/lock.png";
			lockCell.icon = BitmapUtils.loadAsset(appContext, lockCell.iconPath);
			lockCell.backColor = 0xFFE51400;
			lockCell.gravity = 768;
			lockCell.setSpan(1, 1);
			break;
		case 8:// 菜单按钮
			AppCell menuCell = new AppCell();
			cell = menuCell;
			menuCell.cellType = 229384;
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			menuCell.intent = intent;
			menuCell.iconType = 0;
			menuCell.title = appContext.getString(R.string.menu);
			menuCell.icon = BitmapUtils.loadAsset(appContext, "pic/menu.png");
			menuCell.gravity = 768;
			menuCell.setSpan(1, 1);
			break;
		case 9:// 主题按钮
			AppCell themeCell = new AppCell();
			cell = themeCell;
			themeCell.cellType = 229385;
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			themeCell.intent = intent;
			themeCell.iconType = 0;
			themeCell.title = appContext.getString(R.string.theme_title);
			themeCell.icon = BitmapUtils.loadAsset(appContext, "pic/theme.png");
			themeCell.gravity = 768;
			themeCell.setSpan(1, 1);
			break;
		case 128:// 搜索
			AppCell searchCell = new AppCell();
			cell = searchCell;
			searchCell.cellType = 229504;
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			searchCell.intent = intent;
			searchCell.iconType = 0;
			searchCell.title = appContext.getString(R.string.search_text);
			searchCell.icon = BitmapUtils.loadAsset(appContext, "pic/search.png");
			searchCell.gravity = 768;
			searchCell.appName = "1";
			searchCell.setSpan(1, 1);
			break;
		case 33:
			AppCell marketCell = new AppCell();
			cell = marketCell;
			marketCell.cellType = 229409;
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			marketCell.intent = intent;
			marketCell.iconType = 0;
			marketCell.title = appContext.getString(R.string.top_app);
			marketCell.icon = BitmapUtils.loadAsset(appContext, "pic/market_2.png");
			marketCell.gravity = 768;
			marketCell.setSpan(1, 1);
			break;
		case 17:// 时钟
			AppCell clockCell = new AppCell();
			cell = clockCell;
			clockCell.cellType = 229393;
			// The clock launches whatever intent findAlarmAppUri finds; if none is found the URI
			// is an empty string.
			clockCell.setIntentUri(findAlarmAppUri(appContext));
			clockCell.iconType = 0;
			clockCell.title = appContext.getString(R.string.analog_clock);
			clockCell.icon = BitmapUtils.loadAsset(appContext, "background/e_christmas_a02.jpg");
			clockCell.gravity = 769;
			clockCell.setSpan(2, 2);
			clockCell.appName = "clock/clock_3.png";
			break;
		case 4:// 时间
			TimeCell timeCell = new TimeCell();
			cell = timeCell;
			// The time, gallery and contact cells take their intent URI from preferences, falling
			// back to an empty string when none is stored.
			timeCell.setIntentUri(PrefsUtils.getString(appContext, "cell_time", ""));
			timeCell.backBitmap = BitmapUtils.loadAsset(appContext, "background/e_christmas_a02.jpg");
			timeCell.gravity = 768;
			timeCell.setSpan(4, 2);
			break;
		case 5:// 相册
			IconCell galleryCell = new IconCell(229381);
			cell = galleryCell;
			galleryCell.setIntentUri(PrefsUtils.getString(appContext, "cell_gallery", ""));
			galleryCell.icon = BitmapUtils.loadAsset(appContext, "pic/picture.png");
			galleryCell.title = appContext.getString(R.string.gallery);
			galleryCell.gravity = 768;
			galleryCell.setSpan(4, 2);
			break;
		case 6:// 联系人小方块cell
			IconCell contractCell = new IconCell(229382);
			cell = contractCell;
			contractCell.setIntentUri(PrefsUtils.getString(appContext, "cell_contact", ""));
			contractCell.icon = BitmapUtils.loadAsset(appContext, "pic/contacts.png");
			contractCell.title = appContext.getString(R.string.contacts);
			contractCell.gravity = 768;
			contractCell.setSpan(2, 2);
			break;
		case 32://手电筒
			// The flashlight cell uses TripleValueCell's default type and carries two icons, one
			// per state, with firstValue starting at 0.
			TripleValueCell lightCell = new TripleValueCell();
			cell = lightCell;
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			lightCell.intent = intent;
			lightCell.firstValue = 0;
			lightCell.title = appContext.getString(R.string.flash_light);
			lightCell.icon = BitmapUtils.loadAsset(appContext, "pic/light.png");
			lightCell.icon2 = BitmapUtils.loadAsset(appContext, "pic/light_lit.png");
			lightCell.gravity = 768;
			lightCell.appName = "0,0,0";
			lightCell.setSpan(1, 1);
			break;
		default:
			break;
		}
		return cell;
	}

	/**
	 * 创建部件，会针对部件限定大小
	 */
	public synchronized ItemCell createWidgetCell(Context context, String id, String url, WidgetData info, int gridNum) {
		// fitToGrid changes the passed WidgetData in place and returns that same object, so the
		// caller's info is resized too.
		WidgetData widget = fitToGrid(info, gridNum);
		DiyWidgetCell widgetCell = new DiyWidgetCell();
		widgetCell.title = id;
		widgetCell.gravity = 770;
		widgetCell.backColor = widget.getChangedInfo().backColor;
		widgetCell.appName = url;
		widgetCell.setSpan(widget.getChangedInfo().spanX, widget.getChangedInfo().spanY);
		widgetCell.iconType = 0;
		widgetCell.icon = BitmapUtils.loadAsset(context, "pic/android.png");
		widgetCell.widgetInfo = widget;
		return widgetCell;
	}

	/**
	 * 生成只有icon和title显示的cell
	 */
	public synchronized ItemCell createIconCell(String title, Bitmap icon, String url) {
		IconCell cell = new IconCell(229413);
		cell.setIntentUri(url);
		cell.icon = icon;
		cell.title = title;
		cell.gravity = 768;
		cell.setSpan(2, 2);
		return cell;
	}

	/**
	 * 根据cell返回相应CellView
	 */
	public synchronized CellView createCellView(Context context, ItemCell cell) {
		CellView view = null;
		// Chooses the view by the same low-12-bit code as createCell. Kind 2 gets the base
		// CellView, and any code not listed yields a null view.
		switch (cell.cellType & 0xfff) {
		case 4:
			view = new TimeCellView(context, cell);
			break;
		case 17:
			view = new ClockCellView(context, cell);
			break;
		case 5:
			view = new GalleryCellView(context, cell);
			break;
		case 6:
			view = new ContactCellView(context, cell);
			break;
		case 37:
			view = new SingleContactCellView(context, cell);
			break;
		case 39:
			view = new DiyWidgetCellView(context, cell);
			break;
		case 3:
			view = new FolderCellView(context, cell);
			break;
		case 2:
			view = new CellView(context, cell);
			break;
		case 0:
		case 1:
		case 7:
		case 8:
		case 9:
		case 32:
		case 128:
			view = new SimpleCellView(context, cell);
			break;
		case 33:
			view = new SimpleCellView(context, cell);
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * 限定部件大小
	 */
	public static WidgetData fitToGrid(WidgetData info, int gridNum) {
		// Only a 4-column grid with a widget wider than 4 is changed. Examples: 5x5 becomes 4x4,
		// 6x4 becomes 3x2, 6x3 becomes 4x2 and 6x2 becomes 3x1.
		if (gridNum == 4 && info.getChangedInfo().spanX > 4) {// 目前只有4列的情况需要在这里处理
			if (info.getChangedInfo().spanX == info.getChangedInfo().spanY) {
				info.getChangedInfo().spanX = 4;
				info.getChangedInfo().spanY = 4;
			} else if (info.getChangedInfo().spanX == 6 && info.getChangedInfo().spanY == 4) {
				info.getChangedInfo().spanX = 3;
				info.getChangedInfo().spanY = 2;
			} else if (info.getChangedInfo().spanX == 6 && info.getChangedInfo().spanY == 3) {
				info.getChangedInfo().spanX = 4;
				info.getChangedInfo().spanY = 2;
			} else if (info.getChangedInfo().spanX == 6 && info.getChangedInfo().spanY == 2) {
				info.getChangedInfo().spanX = 3;
				info.getChangedInfo().spanY = 1;
			} else if (info.getChangedInfo().spanX > info.getChangedInfo().spanY) {
				// spanY is scaled before spanX is overwritten, because the division needs the old
				// width. For example, 8x3 gives spanY = max(3*4/8, 1) = 1, so the result is 4x1.
				// spanX is above 4 here, so the division never uses zero.
				info.getChangedInfo().spanY = Math.max(info.getChangedInfo().spanY * 4 / info.getChangedInfo().spanX, 1);
				info.getChangedInfo().spanX = 4;
			} else {
				// Here spanY is at least spanX, which is above 4, so the divisor is never zero.
				// For example, 5x7 gives spanX = max(5*4/7, 1) = 2, so the result is 2x4.
				info.getChangedInfo().spanX = Math.max(info.getChangedInfo().spanX * 4 / info.getChangedInfo().spanY, 1);
				info.getChangedInfo().spanY = 4;
			}
		}
		return info;
	}

	/**
	 * 寻找可启动的闹钟应用，返回其Intent URI
	 */
	private String findAlarmAppUri(Context c) {
		// A URI saved under "cell_clock" takes priority over searching the candidate list.
		String alarmUri = PrefsUtils.getString(c, "cell_clock", "");
		if (TextUtils.isEmpty(alarmUri)) {
			Intent i;
			PackageManager pm = c.getPackageManager();
			// The candidates are intent URIs from a resource array, tried in order; the first
			// launchable one wins.
			String[] alarmApps = c.getResources().getStringArray(R.array.cell_app_alarm);
			if (alarmApps == null || alarmApps.length == 0) {
				return "";
			}
			for (String app : alarmApps) {
				if (TextUtils.isEmpty(app))
					continue;
				try {
					i = Intent.parseUri(app, 0);
				} catch (URISyntaxException e) {
					continue;
				}
				// Only candidates naming an explicit component get the MAIN action and LAUNCHER
				// category added; other candidates are checked as parsed.
				if (i.getComponent() != null) {
					i.setAction(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
				}
				// If no candidate is launchable, the loop ends and an empty string is returned.
				if (LauncherDbHelper.isLaunchable(pm, i)) {
					return i.toUri(0);
				}
			}
			return "";
		}
		return alarmUri;
	}
}

/*
 * Builds one settings page, chosen by the "PAGE" intent extra, by filling a shared content layout
 * with radio groups, on/off toggle rows or transparency sliders, and hands the choice back to the
 * calling screen. notifyLauncherActivity runs initPage, which inflates the page frame and picks
 * colors from the wallpaper theme mode. It then dispatches to one add...Option method, which also
 * sets pageTitle and pageSubtitle; only after that are the title and the page added. User input
 * reaches listener objects that are given this activity, and they call back into commitChoice,
 * saveCellCount, applyRestartSetting and updateRestartState; the back key and onDestroy write
 * slider values to the result intent or to the settings stores. Fields such as stateOn,
 * stateAbout, restartButton and the alpha bars are set by the builder methods and read later by
 * those callbacks, so each callback relies on the matching builder having run first.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnotor.screenlock.settings.LockSettings;
import com.talnotor.statusbar.BarService;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.view.DragSeekBar;

/**
 * Each instance shows a single page. The settings store, titleView and addPage used below are
 * inherited from ViewPageAct.
 */
public class SettingDeskItemsAct extends ViewPageAct {
	/**
	 * Stays -1 until initPage reads "PAGE". onKeyDown compares it with 100/150/180, 900 and 1200
	 * to decide what result to send back.
	 */
	int pageId = -1;
	/**
	 * Overwritten in initPage before any builder runs: white when the theme mode is nonzero (dark
	 * page), black otherwise. Radio buttons, toggle labels and the bottom buttons all take it.
	 */
	int textColor = Color.WHITE;
	/**
	 * Copy of settings.getThemeWallPaper(). A nonzero value selects the dark palette and
	 * SeekButton theme color 20; zero selects the light palette and 10.
	 */
	int themeMode = 0;
	View pageView = null;
	LinearLayout contentLayout, bottomLayout;
	private String pageTitle = null, pageSubtitle = null;
	TextView confirmBtn, cancelBtn;
	protected LockSettings lockSettings;
	protected AppThemeSettings appThemeSettings;

	/**
	 * Each of these arrays maps a radio position to the value that is stored. A page searches its
	 * array for the current value to find which button to check, so an array's order must match
	 * its string array.
	 */
	int[] themeValues = { 0, 1, 2 };
	int[] barValues = { 2, 3, 4 };
	/** 单位：秒 */
	int[] holdTimeValues = { 5, 10, 20, -1 };
	int[] screenValues = { 0, 1, 2 };
	/**
	 * Ten gap values. A stored gap of 8 is found at index 5, so the sixth button is checked.
	 */
	int[] cellSpaceValues = { 0, 1, 2, 4, 6, 8, 10, 12, 16, 20 };
	int[] appListStyleValues = { 0, 1, 2 };
	int[] settingStyleValues = { 0, 1 };
	/**
	 * The order here is not ascending: a stored 2 selects position 1 and a stored 1 selects
	 * position 2.
	 */
	int[] iconGravityValues = { 0, 2, 1 };
	int[] textGravityValues = { 0, 1, 2 };
	int[] cellFunValues = { 0, 2, 1 };
	int[] cellFunTileValues = { 0, 1 };
	int[] folderDisplayValues = { 0, 1 };
	int[] folderAnimValues = { 0, 1 };
	int[] folderPopupValues = { 0, 1 };
	private int[] cellCountValues = { 4, 6 };
	private int[] languageValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
			26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39 };

	/**
	 * One listener instance is attached to every radio group built by createRadioGroup. The groups
	 * are told apart only by the button ids, which are a page base id plus the position.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new ThemeOptionCheckedListener(this);

	Handler handler = new Handler();

	/**
	 * Shared by every SeekButton on these pages. The buttons are distinguished by the ids set on
	 * them: 501 to 506, 900 and 901.
	 */
	OnSeekChangeListener seekChangeListener = new SwitchCheckedListener(this);

	/**
	 * Checks the button whose value in cellCountValues equals the stored count. If nothing
	 * matches, position 0 stays checked. For example, a stored 6 gives index 1 and button id 1701.
	 */
	private void addCellCountOption() {
		pageTitle = getString(R.string.system_theme);

		pageSubtitle = getString(R.string.cell_count);
		String[] strings = getResources().getStringArray(R.array.cell_count);
		int index = 0;
		int curData = settings.getCellCount();
		// There is no break, so the last matching entry wins. The values are distinct, which makes
		// the first and last match the same.
		for (int i = 0; i < cellCountValues.length; i++) {
			if (cellCountValues[i] == curData) {
				index = i;
			}
		}

		TextView paceAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		paceAbout.setVisibility(View.VISIBLE);
		paceAbout.setText(getString(R.string.select_cell_count_about));

		contentLayout.addView(createRadioGroup(1700, strings, index));
	}

	/**
	 * languageValues holds 0 to 39 in order, so the position found equals the stored language code
	 * whenever the code is in that range.
	 */
	private void addLanguageOption() {
		pageTitle = getString(R.string.system_theme);

		pageSubtitle = getString(R.string.language_list);
		String[] strings = getResources().getStringArray(R.array.language_list);
		int index = 0;
		int curData = settings.getLanguage();
		for (int i = 0; i < languageValues.length; i++) {
			if (languageValues[i] == curData) {
				index = i;
			}
		}
		contentLayout.addView(createRadioGroup(1800, strings, index));
	}

	/**
	 * Builds a single toggle whose starting state comes from "extral_boolean" (default true).
	 * stateOn and stateAbout are kept in fields so applyRestartSetting can update them later.
	 */
	private void addSearchHiddenOption() {

		pageTitle = getString(R.string.app_list_setting);
		pageSubtitle = getString(R.string.search_hidden_app);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// This local variable shadows the field. The row is inflated on its own and then appended
		// to the field's layout with this.contentLayout.
		LinearLayout contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_set_item_wp8, null);

		TextView txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
		txt.setText(getString(R.string.state));

		stateOn = getIntent().getBooleanExtra("extral_boolean", true);
		stateAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
		stateAbout.setTextColor(textColor);

		if (stateOn) {
			stateAbout.setText(getString(R.string.open));
		} else {
			stateAbout.setText(getString(R.string.close));
		}

		SeekButton seekBtn = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);

		seekBtn.setVisibility(View.VISIBLE);
		// Uses the same id as the generic toggle in addRestartOption, so the shared seek listener
		// treats both pages alike.
		seekBtn.setId(900);
		seekBtn.setOnTouchOverListener(seekChangeListener);
		seekBtn.setState(stateOn);
		seekBtn.setFitColor(settings.getThemeColor());

		if (themeMode != 0) {
			seekBtn.setThemeColor(20);
		} else {
			seekBtn.setThemeColor(10);
		}

		this.contentLayout.addView(contentLayout);

	}

	/**
	 * Status bar modes 1 and 3 start BarService; modes 0, 2 and 4 stop it. Any other value leaves
	 * the service untouched.
	 */
	final void syncBarService() {
		switch (settings.getThemeStatusBar()) {
		case 0:
		case 2:
		case 4:
			stopService(new Intent(this, BarService.class));
			break;
		case 1:
		case 3:
			Log.d("~~~~~StartBarService~~~~~", "SetttingDeskItemsAct");
			startService(new Intent(this, BarService.class));
			break;
		}
	}

	/**
	 * The single toggle page does not know which setting it controls; "extral_value1" selects it.
	 * The default -1, or any value without a case, writes nothing.
	 */
	private void applyToggleSetting() {
		int which = getIntent().getIntExtra("extral_value1", -1);
		switch (which) {
		// This one is inverted: switching on stores 0 and switching off stores 1.
		case 0:
			if (stateOn) {
				settings.setCellText(0);
			} else {
				settings.setCellText(1);
			}
			break;
		case 1:
			settings.setLockLauncher(stateOn);
			break;
		case 9:
			lockSettings.setKeyGap(stateOn);
			break;
		// Switching off also clears the lock key to an empty string. updateRestartState then greys
		// out and forces off the dependent restart toggle, or re-enables it when switching on.
		case 10:
			if (stateOn) {
				settings.setThemeLock(1);
			} else {
				settings.setThemeLock(0);
				lockSettings.setLockKey("");
			}
			updateRestartState(lockSettings.isShowRestart(), stateOn);
			break;

		case 11:
			if (stateOn) {
				lockSettings.setLockStatusBar(1);
			} else {
				lockSettings.setLockStatusBar(0);
			}
			break;
		// On forces white icons; off falls back to the current theme color read from
		// appThemeSettings.
		case 20:
			if (stateOn) {
				appThemeSettings.setAppIconColor(Color.WHITE);
			} else {
				appThemeSettings.setAppIconColor(appThemeSettings.getThemeColor());
			}
			break;
		case 21:
			appThemeSettings.setThemeAppHeader(stateOn);
			break;
		// 搜索隐藏应用
		case 22:
			appThemeSettings.setSearchHiddenApp(stateOn);
			break;
		}
	}

	/**
	 * checkedId is a position, not a view id. A position outside the item range leaves no button
	 * checked. Button ids are baseid + i, so base 400 with three items yields 400, 401 and 402.
	 */
	private RadioGroup createRadioGroup(int baseid, String[] items, int checkedId) {
		RadioGroup rg = new RadioGroup(this);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rg.setLayoutParams(rlp);

		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < items.length; i++) {
			RadioButton rb = (RadioButton) inflater.inflate(R.layout.layout_set_item_radiobutton_wp8, null);
			rb.setLayoutParams(rlp);
			rb.setText(items[i]);
			rb.setId(baseid + i);
			rb.setTextSize(26F);

			if (i == checkedId) {
				rb.setChecked(true);
			}

			// Android uses the first state set that matches, so the checked+enabled entry has to
			// come before the plain enabled one. Otherwise checked buttons would also get
			// textColor instead of the highlight.
			rb.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, new int[] { android.R.attr.state_enabled } },
					new int[] { Color.parseColor("#31b2e7"), textColor }));

			rg.addView(rb);
		}
		// The listener is attached only after the initial setChecked, so building the group does
		// not report a change.
		rg.setOnCheckedChangeListener(checkedChangeListener);
		return rg;
	}

	/**
	 * When choaseBg is true, an ApplyWallpaperThread saves the theme with the current wallpaper
	 * bitmap while a progress dialog shows. Otherwise which is a cell-count position.
	 */
	void commitChoice(int which, boolean choaseBg) {
		// For the background choice, a progress dialog is shown first. The dialog, the
		// application's current bitmap and the chosen position are then handed to
		// ApplyWallpaperThread so the save runs off the UI thread.
		if (choaseBg) {
			ProgressDialog pd = ProgressDialog.show(this, getString(R.string.theme_save), getString(R.string.please_wait));
			Bitmap bgBmp = ((AnallApp) getApplication()).getCurrentBitmap();
			new ApplyWallpaperThread(this, bgBmp, pd, which).start();
		} else {
			// Otherwise the value is treated as a position in cellCountValues.
			saveCellCount(which);
		}
	}

	/**
	 * enable=false always wins: the shown and saved status is forced to false, touch is disabled
	 * and the label turns grey (0xff535353). For example, status true with enable false shows
	 * "close" and stores false. This relies on restartAbout and restartButton, which only
	 * addRestartOption creates, and only when "extral_value1" is 10.
	 */
	void updateRestartState(boolean status, boolean enable) {
		if (!enable) {
			status = false;
		}
		if (status == true) {
			restartAbout.setText(getString(R.string.open));
		} else {
			restartAbout.setText(getString(R.string.close));
		}
		restartButton.setState(status);

		if (enable) {
			restartButton.setTouchEnabled(true);
			restartAbout.setTextColor(textColor);
		} else {
			restartButton.setTouchEnabled(false);
			restartAbout.setTextColor(0xff535353);
		}
		lockSettings.setShowRestart(status);
	}

	/**
	 * which indexes both cellCountValues and the cell_count labels, so the two must line up. For
	 * example, position 1 stores 6 and returns the second label in "extral_value" before closing
	 * the page.
	 */
	void saveCellCount(int which) {
		settings.setCellCount(cellCountValues[which]);

		String[] strings = getResources().getStringArray(R.array.cell_count);
		Intent i = getIntent();
		i.putExtra("extral_value", strings[which]);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Updates the in-memory state and label, then writes the change at once through
	 * applyToggleSetting, so a toggle takes effect without pressing confirm.
	 */
	void applyRestartSetting(boolean isOn) {
		stateOn = isOn;
		if (isOn) {
			stateAbout.setText(getString(R.string.open));
		} else {
			stateAbout.setText(getString(R.string.close));
		}

		applyToggleSetting();
	}

	/**
	 * The order matters. lockSettings and appThemeSettings must exist before any builder runs, and
	 * themeMode and textColor must be set before dispatch, because every builder reads them.
	 */
	private void initPage() {
		LayoutInflater inflate = LayoutInflater.from(this);
		pageView = inflate.inflate(R.layout.layout_set_item_title_wp8, null);

		lockSettings = new LockSettings(this);
		appThemeSettings = new AppThemeSettings(this);

		contentLayout = (LinearLayout) pageView.findViewById(R.id.set_item_title_root);
		bottomLayout = (LinearLayout) pageView.findViewById(R.id.confirm_bottom);
		confirmBtn = (TextView) pageView.findViewById(R.id.confirm_btn_text);
		cancelBtn = (TextView) pageView.findViewById(R.id.cancel_btn_text);
		ImageView linear = (ImageView) pageView.findViewById(R.id.show_content_linear);
		themeMode = settings.getThemeWallPaper();

		if (themeMode != 0) {
			pageView.findViewById(R.id.scroll_view).setBackgroundColor(Color.BLACK);
			// The bottom bar takes a translucent color opposite to the page background, so it
			// stays readable in either mode.
			bottomLayout.setBackgroundColor(Color.parseColor("#88FFFFFF"));
			textColor = Color.WHITE;
		} else {
			pageView.findViewById(R.id.scroll_view).setBackgroundColor(Color.WHITE);
			bottomLayout.setBackgroundColor(Color.parseColor("#88000000"));
			textColor = Color.BLACK;
		}

		// itemClickListener is a field initializer, so it already exists when this runs.
		confirmBtn.setOnClickListener(itemClickListener);

		cancelBtn.setOnClickListener(new CancelClickListener(this));
		confirmBtn.setTextColor(textColor);
		cancelBtn.setTextColor(textColor);
		linear.setOnClickListener(new ToggleVisibilityClickListener(this));

		// A missing or unknown page id falls to the default case and closes the activity right
		// away.
		pageId = getIntent().getIntExtra("PAGE", -1);
		switch (pageId) {
		case 300:
			addBackgroundOptions();
			break;
		case 400:
			addStatusBarOptions();
			break;
		case 200:
			addCellGapOptions();
			break;
		case 100:
			addAlphaBgOption();
			break;
		case 150:
			addAlphaFgOption();
			break;
		case 180:
			addAlphaTextOption();
			break;
		case 500:
			addAnimationOptions();
			break;
		case 600:
			addAppListStyleOptions();
			break;
		case 700:
			addIconPositionOptions();
			break;
		case 800:
			addTextPositionOptions();
			break;
		case 900:
			addRestartOption();
			break;
		case 1000:
			addSettingThemeOptions();
			break;
		case 1200:
			addCellFunOptions();
			break;
		case 1300:
			addFolderDisplayOptions();
			break;
		case 1400:
			addFolderAnimOptions();
			break;
		case 1500:
			addFolderPopupOptions();
			break;
		case 1600:
			addScreenOptions();
			break;
		case 1700:
			addCellCountOption();
			break;
		case 1800:
			addLanguageOption();
			break;
		case 1900:
			addSearchHiddenOption();
			break;
		default:
			finish();
		}
	}

	/**
	 * Filled in by the toggle builders and read later by the toggle callbacks. Any field whose
	 * builder did not run stays null.
	 */
	TextView jumpAnimAbout, overscrollAbout, dragOpenMenuAbout, cellClickAbout, stateAbout;
	boolean stateOn;
	SeekButton restartButton;
	TextView restartAbout;

	/**
	 * Stacks up to six toggle rows, ids 501 to 506. Each row is inflated into the reused local
	 * contentLayout and then appended to the field.
	 */
	private void addAnimationOptions() {
		boolean isOn = false;
		pageTitle = getString(R.string.system_theme);
		pageSubtitle = getString(R.string.set_launcher_animation);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_wp8, null);

		TextView txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
		txt.setText(getString(R.string.drag_animation));

		isOn = settings.getScrollAllowed() == 1;
		dragAnimAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
		dragAnimAbout.setTextColor(textColor);

		if (isOn) {
			dragAnimAbout.setText(getString(R.string.open));
		} else {
			dragAnimAbout.setText(getString(R.string.close));
		}

		SeekButton seekBtn = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);

		seekBtn.setVisibility(View.VISIBLE);
		seekBtn.setId(501);
		seekBtn.setOnTouchOverListener(seekChangeListener);
		seekBtn.setState(isOn);
		seekBtn.setFitColor(settings.getThemeColor());
		if (themeMode != 0) {
			seekBtn.setThemeColor(20);
		} else {
			seekBtn.setThemeColor(10);
		}

		this.contentLayout.addView(contentLayout);

		contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_wp8, null);
		txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
		txt.setText(getString(R.string.drag_scale_animation));
		isOn = settings.getScaleAllowed() == 1;
		dragScaleAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
		if (isOn) {
			dragScaleAbout.setText(getString(R.string.open));
		} else {
			dragScaleAbout.setText(getString(R.string.close));
		}
		// The scale row is shown grey (#909090) while drag animation is off, which marks it as
		// depending on that first toggle.
		dragScaleAbout.setTextColor(settings.getScrollAllowed() == 1 ? textColor : Color.parseColor("#909090"));
		dragScaleButton = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);
		dragScaleButton.setVisibility(View.VISIBLE);
		dragScaleButton.setId(504);
		dragScaleButton.setOnTouchOverListener(seekChangeListener);
		dragScaleButton.setState(isOn);
		dragScaleButton.setFitColor(settings.getThemeColor());
		if (themeMode != 0) {
			dragScaleButton.setThemeColor(20);
		} else {
			dragScaleButton.setThemeColor(10);
		}
		this.contentLayout.addView(contentLayout);

		contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_wp8, null);

		txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
		txt.setText(getString(R.string.jump_animation));

		isOn = settings.getAnimationSwitch() == 1;
		jumpAnimAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
		jumpAnimAbout.setTextColor(textColor);
		if (isOn) {
			jumpAnimAbout.setText(getString(R.string.open));
		} else {
			jumpAnimAbout.setText(getString(R.string.close));
		}

		seekBtn = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);

		seekBtn.setVisibility(View.VISIBLE);
		seekBtn.setId(502);
		seekBtn.setOnTouchOverListener(seekChangeListener);
		seekBtn.setState(isOn);
		seekBtn.setFitColor(settings.getThemeColor());

		if (themeMode != 0) {
			seekBtn.setThemeColor(20);
		} else {
			seekBtn.setThemeColor(10);
		}

		this.contentLayout.addView(contentLayout);

		// The overscroll row exists only when the API level is above 11. On older systems id 503
		// and overscrollAbout are never created.
		if (Build.VERSION.SDK_INT > 11) {
			contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_wp8, null);
			txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
			txt.setText(getString(R.string.workspace_overscroll));

			isOn = settings.getWorkspaceOverscroll() == 1;
			overscrollAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
			overscrollAbout.setTextColor(textColor);
			if (isOn) {
				overscrollAbout.setText(getString(R.string.open));
			} else {
				overscrollAbout.setText(getString(R.string.close));
			}
			seekBtn = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);
			seekBtn.setVisibility(View.VISIBLE);
			seekBtn.setId(503);
			seekBtn.setOnTouchOverListener(seekChangeListener);
			seekBtn.setState(isOn);
			seekBtn.setFitColor(settings.getThemeColor());

			if (themeMode != 0) {
				seekBtn.setThemeColor(20);
			} else {
				seekBtn.setThemeColor(10);
			}

			this.contentLayout.addView(contentLayout);
		}

		contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_wp8, null);

		txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
		txt.setText(getString(R.string.drag_open_menu));

		isOn = settings.getWorkspaceMenu() == 1;
		dragOpenMenuAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
		dragOpenMenuAbout.setTextColor(textColor);
		if (isOn) {
			dragOpenMenuAbout.setText(getString(R.string.open));
		} else {
			dragOpenMenuAbout.setText(getString(R.string.close));
		}

		seekBtn = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);

		seekBtn.setVisibility(View.VISIBLE);
		seekBtn.setId(505);
		seekBtn.setOnTouchOverListener(seekChangeListener);
		seekBtn.setState(isOn);
		seekBtn.setFitColor(settings.getThemeColor());

		if (themeMode != 0) {
			seekBtn.setThemeColor(20);
		} else {
			seekBtn.setThemeColor(10);
		}

		this.contentLayout.addView(contentLayout);

		contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_wp8, null);

		txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
		txt.setText(getString(R.string.cell_click_anim));

		isOn = settings.getCellClickAnim() == 1;
		cellClickAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
		cellClickAbout.setTextColor(textColor);
		if (isOn) {
			cellClickAbout.setText(getString(R.string.open));
		} else {
			cellClickAbout.setText(getString(R.string.close));
		}

		seekBtn = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);

		seekBtn.setVisibility(View.VISIBLE);
		seekBtn.setId(506);
		seekBtn.setOnTouchOverListener(seekChangeListener);
		seekBtn.setState(isOn);
		seekBtn.setFitColor(settings.getThemeColor());

		if (themeMode != 0) {
			seekBtn.setThemeColor(20);
		} else {
			seekBtn.setThemeColor(10);
		}

		this.contentLayout.addView(contentLayout);
	}

	/**
	 * Generic on/off page. The row label comes from "extral_state", or falls back to the default
	 * "state" string when that extra is missing or empty. The title depends on the range of
	 * "extral_value1": 20 and up means app list, 10 to 19 means lock screen, anything else means
	 * system theme. For example, 11 gives the lock screen title.
	 */
	private void addRestartOption() {
		String state = getIntent().getStringExtra("extral_state");
		if (state == null || "".equals(state)) {
			state = getString(R.string.state);
		}

		pageTitle = getString(R.string.system_theme);
		int which = getIntent().getIntExtra("extral_value1", 0);
		if (which >= 20) {
			pageTitle = getString(R.string.app_list_setting);
		} else if (which >= 10) {
			pageTitle = getString(R.string.lock_screen_settings);
		}
		pageSubtitle = getIntent().getStringExtra("extral_value");
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_wp8, null);

		TextView txt = (TextView) contentLayout.findViewById(R.id.set_item_text);
		txt.setText(state);

		stateOn = getIntent().getBooleanExtra("extral_boolean", true);
		stateAbout = (TextView) contentLayout.findViewById(R.id.set_item_about);
		stateAbout.setTextColor(textColor);

		if (stateOn) {
			stateAbout.setText(getString(R.string.open));
		} else {
			stateAbout.setText(getString(R.string.close));
		}

		SeekButton seekBtn = (SeekButton) contentLayout.findViewById(R.id.set_item_btn);

		seekBtn.setVisibility(View.VISIBLE);
		seekBtn.setId(900);
		seekBtn.setOnTouchOverListener(seekChangeListener);
		seekBtn.setState(stateOn);
		seekBtn.setFitColor(settings.getThemeColor());

		if (themeMode != 0) {
			seekBtn.setThemeColor(20);
		} else {
			seekBtn.setThemeColor(10);
		}
		// Only the lock toggle (10) gets a second switch, id 901. It starts disabled and off while
		// the main switch is off, matching what updateRestartState enforces later.
		if (which == 10) {
			txt = (TextView) contentLayout.findViewById(R.id.set_item_text_2);
			txt.setText(getString(R.string.show_lockscreen_restart));
			txt.setVisibility(View.VISIBLE);

			boolean status = lockSettings.isShowRestart();
			if (!stateOn) {
				status = false;
			}
			restartAbout = (TextView) contentLayout.findViewById(R.id.set_item_about_2);

			if (!stateOn) {
				restartAbout.setTextColor(0xff535353);
			} else {
				restartAbout.setTextColor(textColor);
			}

			if (status == true) {
				restartAbout.setText(getString(R.string.open));
			} else {
				restartAbout.setText(getString(R.string.close));
			}

			restartButton = (SeekButton) contentLayout.findViewById(R.id.set_item_btn_2);

			restartButton.setVisibility(View.VISIBLE);
			restartButton.setOnTouchOverListener(seekChangeListener);
			restartButton.setState(status);
			restartButton.setFitColor(settings.getThemeColor());
			restartButton.setId(901);
			restartButton.setTouchEnabled(stateOn);

			if (themeMode != 0) {
				restartButton.setThemeColor(20);
			} else {
				restartButton.setThemeColor(10);
			}

			TextView tvTips = (TextView) contentLayout.findViewById(R.id.set_item_tips_2);
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText(R.string.show_lockscreen_restart_tips);

			contentLayout.findViewById(R.id.set_item_2).setVisibility(View.VISIBLE);
		} else if (which == 12) {
			txt = (TextView) contentLayout.findViewById(R.id.set_item_text_2);
			txt.setText(getString(R.string.smart_unlock_info));
			txt.setVisibility(View.VISIBLE);
			txt.setSingleLine(false);
		}

		this.contentLayout.addView(contentLayout);
	}

	/**
	 * One stored mode drives both groups: the first group checks min(mode, 2) and the hide-style
	 * group checks max(mode - 2, 0). Mode 3 checks position 2 and then position 1, shows the
	 * hide-style group with the drag caption, and hides the hold-time group. Mode 1 shows only the
	 * hold-time group.
	 */
	private void addStatusBarOptions() {
		pageTitle = getString(R.string.system_theme);
		pageSubtitle = getString(R.string.is_show_statusbar);

		int barState = settings.getThemeStatusBar();// 已选的状态栏模式
		String[] strings = getResources().getStringArray(R.array.status_bar);
		int checked = Math.min(barState, 2);// 不超过2

		TextView barAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		barAbout.setVisibility(View.VISIBLE);
		barAbout.setText(getString(R.string.set_status_bar));

		contentLayout.addView(createRadioGroup(400, strings, checked));

		int padding = (int) DensityUtils.dpToPx(this, 10.0F);
		holdTimeText = new TextView(this);
		holdTimeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		holdTimeText.setPadding(0, 2 * padding, 0, 0);
		holdTimeText.setText(R.string.status_bar_hold_time);
		holdTimeText.setTextColor(0xff535353);
		holdTimeText.setTextSize(16F);
		contentLayout.addView(holdTimeText);

		String suffix = getString(R.string.second);
		String alwaysShow = getString(R.string.always_show);
		// The labels are built from the first three hold values plus the always-show text, so this
		// array must keep the same length and order as holdTimeValues.
		String[] holdTimes = new String[] { holdTimeValues[0] + " " + suffix, holdTimeValues[1] + " " + suffix, holdTimeValues[2] + " " + suffix, alwaysShow };
		// Defaults to position 1 (10 seconds) when the stored hold time matches no entry.
		int iChecked = 1;
		int hold = settings.getStatusHoldTime();
		for (int i = 0; i < holdTimeValues.length; i++) {
			if (holdTimeValues[i] == hold) {
				iChecked = i;
			}
		}
		holdTimeGroup = createRadioGroup(410, holdTimes, iChecked);
		contentLayout.addView(holdTimeGroup);

		String[] strings2 = getResources().getStringArray(R.array.status_hide_bar);
		int checked2 = Math.max(barState - 2, 0);

		hideBarGroup = createRadioGroup(420, strings2, checked2);
		contentLayout.addView(hideBarGroup);

		if (barState != 1) {
			holdTimeGroup.setVisibility(View.GONE);
		}

		if (barState < 2) {
			hideBarGroup.setVisibility(View.GONE);
		}

		if (barState == 0) {
			// INVISIBLE rather than GONE, so the caption keeps its space even when neither group
			// below it is shown.
			holdTimeText.setVisibility(View.INVISIBLE);
		} else {
			holdTimeText.setVisibility(View.VISIBLE);
			holdTimeText.setText(barState == 1 ? R.string.status_bar_hold_time : R.string.status_bar_drag);
		}
	}

	private void addBackgroundOptions() {
		pageTitle = getString(R.string.system_theme);
		pageSubtitle = getString(R.string.launcher_bg);
		int currBgIndex = settings.getThemeWallPaper();

		String[] strings = getResources().getStringArray(R.array.theme_back);
		TextView bgAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		bgAbout.setVisibility(View.VISIBLE);
		bgAbout.setText(getString(R.string.set_launcher_bg));
		// The stored wallpaper mode is used directly as the radio position, with no value array.
		contentLayout.addView(createRadioGroup(300, strings, currBgIndex));
	}

	private void addCellGapOptions() {
		pageTitle = getString(R.string.system_theme);

		pageSubtitle = getString(R.string.set_cell_gap);
		String[] strings = getResources().getStringArray(R.array.cell_space);
		int index = 0;
		int curData = settings.getCellGap();
		for (int i = 0; i < cellSpaceValues.length; i++) {
			if (cellSpaceValues[i] == curData) {
				index = i;
			}
		}

		TextView paceAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		paceAbout.setVisibility(View.VISIBLE);
		paceAbout.setText(getString(R.string.select_cell_gap_about));

		contentLayout.addView(createRadioGroup(200, strings, index));
	}

	private void addAppListStyleOptions() {
		pageTitle = getString(R.string.app_list_setting);
		pageSubtitle = getString(R.string.app_list_style);
		String[] strings = getResources().getStringArray(R.array.app_list_style);
		int index = 0;
		int curData = appThemeSettings.getThemeAppList();
		for (int i = 0; i < appListStyleValues.length; i++) {
			if (appListStyleValues[i] == curData) {
				index = i;
			}
		}
		TextView paceAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		paceAbout.setVisibility(View.VISIBLE);
		paceAbout.setText(getString(R.string.choose_app_list_style));

		contentLayout.addView(createRadioGroup(600, strings, index));
	}

	private void addSettingThemeOptions() {
		pageTitle = getString(R.string.settings);
		pageSubtitle = getString(R.string.setting_theme);
		String[] strings = getResources().getStringArray(R.array.setting_style);
		int index = 0;
		int curData = settings.getSettingStyle();
		for (int i = 0; i < settingStyleValues.length; i++) {
			if (settingStyleValues[i] == curData) {
				index = i;
			}
		}
		TextView paceAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		paceAbout.setVisibility(View.VISIBLE);
		paceAbout.setText(getString(R.string.setting_theme_about));

		contentLayout.addView(createRadioGroup(1000, strings, index));
	}

	private void addScreenOptions() {
		pageTitle = getString(R.string.setting_screen_about);
		pageSubtitle = getString(R.string.screen_settings);
		String[] strings = getResources().getStringArray(R.array.screen_style);
		int curData = settings.getScreenOrientation();
		TextView paceAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		paceAbout.setVisibility(View.VISIBLE);
		paceAbout.setText(getString(R.string.setting_screen_about));

		// The stored orientation is likewise used directly as the position.
		contentLayout.addView(createRadioGroup(1600, strings, curData));
	}

	/**
	 * The current value comes from the "extral_value" extra rather than from settings, so the
	 * caller must supply it. A value of 2 checks position 1, because of iconGravityValues' order.
	 */
	private void addIconPositionOptions() {
		pageTitle = getString(R.string.cell_settings);
		pageSubtitle = getString(R.string.icon_position);
		String[] strings = getResources().getStringArray(R.array.image_gravity);
		int index = 0;
		int curData = getIntent().getIntExtra("extral_value", 0);
		for (int i = 0; i < iconGravityValues.length; i++) {
			if (iconGravityValues[i] == curData) {
				index = i;
			}
		}
		TextView paceAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		paceAbout.setVisibility(View.VISIBLE);
		paceAbout.setText(getString(R.string.icon_position_about));

		contentLayout.addView(createRadioGroup(700, strings, index));
	}

	private void addTextPositionOptions() {
		pageTitle = getString(R.string.cell_settings);
		pageSubtitle = getString(R.string.text_position);
		String[] strings = getResources().getStringArray(R.array.text_gravity);
		int index = 0;
		int curData = getIntent().getIntExtra("extral_value", 0);
		for (int i = 0; i < textGravityValues.length; i++) {
			if (textGravityValues[i] == curData) {
				index = i;
			}
		}
		contentLayout.addView(createRadioGroup(800, strings, index));
	}

	/**
	 * The second group (base id 1210) and its caption are shown only when the first group's
	 * checked position is 1, which is stored value 2. The caption reuses the holdTimeText field,
	 * and the group is kept in tileGroup.
	 */
	private void addCellFunOptions() {
		pageTitle = getString(R.string.cell_settings);
		pageSubtitle = getString(R.string.cell_special_fun_wp8);
		String[] strings = getResources().getStringArray(R.array.cell_fun);
		int curData = getIntent().getIntExtra("extral_value", 0);
		int index = 0;
		for (int i = 0; i < cellFunValues.length; i++) {
			if (cellFunValues[i] == curData) {
				index = i;
			}
		}
		TextView paceAbout = (TextView) pageView.findViewById(R.id.hidden_title);
		paceAbout.setVisibility(View.VISIBLE);
		paceAbout.setText(getString(R.string.cell_special_fun_text_wp8));

		contentLayout.addView(createRadioGroup(1200, strings, index));

		int padding = (int) DensityUtils.dpToPx(this, 10.0F);
		holdTimeText = new TextView(this);
		holdTimeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		holdTimeText.setPadding(0, 2 * padding, 0, 0);
		holdTimeText.setText(R.string.special_fun_tile_text_title);
		holdTimeText.setTextColor(0xff535353);
		holdTimeText.setTextSize(16F);
		contentLayout.addView(holdTimeText);

		int curData1 = getIntent().getIntExtra("extral_value1", 0);
		int index1 = 0;
		String[] holdText = getResources().getStringArray(R.array.cell_fun_tile_text);
		for (int i = 0; i < cellFunTileValues.length; i++) {
			if (cellFunTileValues[i] == curData1) {
				index1 = i;
			}
		}
		tileGroup = createRadioGroup(1210, holdText, index1);
		if (index != 1) {
			holdTimeText.setVisibility(View.GONE);
			tileGroup.setVisibility(View.GONE);
		}
		contentLayout.addView(tileGroup);
	}

	TextView dragAnimAbout, dragScaleAbout;
	SeekButton dragScaleButton;

	/**
	 * The starting value comes from "extral_value" (default 100). A SeekBar and a DragSeekBar sit
	 * in the same row, and each gets a listener that holds the other or this activity. The
	 * progress is applied last, after both listeners are attached.
	 */
	private void addAlphaBgOption() {
		pageTitle = getString(R.string.cell_settings);
		pageSubtitle = getString(R.string.cell_alpha);

		int padding = (int) DensityUtils.dpToPx(this, 10.0F);
		TextView bgText = new TextView(this);
		bgText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		bgText.setPadding(0, padding, 0, padding);
		bgText.setText(R.string.cell_alpha_bg);
		bgText.setTextColor(0xff535353);
		bgText.setTextSize(16F);
		contentLayout.addView(bgText);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout alphaLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_transparency_wp8, null);

		int progress = getIntent().getIntExtra("extral_value", 100);

		// 绑定透明度
		alphaBgBar = (SeekBar) alphaLayout.findViewById(R.id.drag_seek_bar);
		DragSeekBar curTv = (DragSeekBar) alphaLayout.findViewById(R.id.drag_seek_bar_text);

		if (themeMode != 0) {
			alphaBgBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_style_black));
		} else {
			alphaBgBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_style_white));
		}

		// Insets the track by the thumb offset on both sides, so the thumb is not clipped at 0 or
		// at the maximum.
		alphaBgBar.setPadding(alphaBgBar.getThumbOffset(), 0, alphaBgBar.getThumbOffset(), 0);
		alphaBgBar.setOnSeekBarChangeListener(new DragBarSyncListenerA(this, curTv));
		curTv.setOnSeekBarChangeListener(new SeekBarSyncListenerJ(this));
		curTv.requestFocus();
		curTv.setProgress(progress);
		contentLayout.addView(alphaLayout);

	}

	SeekBar alphaBgBar, alphaFgBar, alphaTextBar;

	/**
	 * Builds the background slider first, so page 150 shows background and foreground sliders, and
	 * page 180 (through addAlphaTextOption) adds a text slider as well. Bars that were not built
	 * stay null, and onKeyDown checks for that.
	 */
	private void addAlphaFgOption() {
		addAlphaBgOption();

		int padding = (int) DensityUtils.dpToPx(this, 10.0F);
		TextView bgText = new TextView(this);
		bgText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		bgText.setPadding(0, padding, 0, padding);
		bgText.setText(R.string.cell_alpha_fg);
		bgText.setTextColor(0xff535353);
		bgText.setTextSize(16F);
		contentLayout.addView(bgText);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout alphaLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_transparency_wp8, null);
		contentLayout.addView(alphaLayout);

		int progress = getIntent().getIntExtra("extral_value1", 100);

		// 绑定透明度
		alphaFgBar = (SeekBar) alphaLayout.findViewById(R.id.drag_seek_bar);
		DragSeekBar curTv = (DragSeekBar) alphaLayout.findViewById(R.id.drag_seek_bar_text);

		if (themeMode != 0) {
			alphaFgBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_style_black));
		} else {
			alphaFgBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_style_white));
		}

		alphaFgBar.setPadding(alphaFgBar.getThumbOffset(), 0, alphaFgBar.getThumbOffset(), 0);

		alphaFgBar.setOnSeekBarChangeListener(new DragBarSyncListenerB(this, curTv));
		curTv.setOnSeekBarChangeListener(new SeekBarSyncListenerK(this));
		curTv.requestFocus();
		curTv.setProgress(progress);
	}

	private void addAlphaTextOption() {
		addAlphaFgOption();

		int padding = (int) DensityUtils.dpToPx(this, 10.0F);
		TextView bgText = new TextView(this);
		bgText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		bgText.setPadding(0, padding, 0, padding);
		bgText.setText(R.string.cell_alpha_text);
		bgText.setTextColor(0xff535353);
		bgText.setTextSize(16F);
		contentLayout.addView(bgText);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout alphaLayout = (LinearLayout) inflater.inflate(R.layout.layout_set_item_transparency_wp8, null);
		contentLayout.addView(alphaLayout);

		int progress = getIntent().getIntExtra("extral_value2", 100);

		// 绑定透明度
		alphaTextBar = (SeekBar) alphaLayout.findViewById(R.id.drag_seek_bar);
		DragSeekBar curTv = (DragSeekBar) alphaLayout.findViewById(R.id.drag_seek_bar_text);

		if (themeMode != 0) {
			alphaTextBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_style_black));
		} else {
			alphaTextBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_style_white));
		}

		alphaTextBar.setPadding(alphaTextBar.getThumbOffset(), 0, alphaTextBar.getThumbOffset(), 0);
		alphaTextBar.setOnSeekBarChangeListener(new DragBarSyncListenerC(this, curTv));
		curTv.setOnSeekBarChangeListener(new SeekBarSyncListenerL(this));
		curTv.requestFocus();
		curTv.setProgress(progress);
	}

	private void addFolderDisplayOptions() {
		pageTitle = getString(R.string.cell_settings);
		pageSubtitle = getString(R.string.folder_display_settings);
		String[] strings = new String[] { getString(R.string.folder_display_pic), getString(R.string.folder_display_remark) };
		int checked = 0;
		int cur = getIntent().getIntExtra("extral_value", 0);
		for (int i = 0; i < folderDisplayValues.length; i++) {
			if (folderDisplayValues[i] == cur) {
				checked = i;
			}
		}
		contentLayout.addView(createRadioGroup(1300, strings, checked));
	}

	private void addFolderAnimOptions() {
		pageTitle = getString(R.string.cell_settings);
		pageSubtitle = getString(R.string.folder_animation);
		String[] strings = new String[] { getString(R.string.folder_anim_OFF), getString(R.string.folder_anim_ON) };
		int checked = 0;
		int cur = getIntent().getIntExtra("extral_value", 0);
		for (int i = 0; i < folderAnimValues.length; i++) {
			if (folderAnimValues[i] == cur) {
				checked = i;
			}
		}
		contentLayout.addView(createRadioGroup(1400, strings, checked));
	}

	private void addFolderPopupOptions() {
		pageTitle = getString(R.string.cell_settings);
		pageSubtitle = getString(R.string.folder_popup);
		String[] strings = new String[] { getString(R.string.folder_popup_android), getString(R.string.folder_popup_wp8) };
		int checked = 0;
		int cur = getIntent().getIntExtra("extral_value", 0);
		for (int i = 0; i < folderPopupValues.length; i++) {
			if (folderPopupValues[i] == cur) {
				checked = i;
			}
		}
		contentLayout.addView(createRadioGroup(1500, strings, checked));
	}

	@Override
	protected void notifyLauncherActivity() {
		// initPage must run first, because it sets pageTitle and pageSubtitle, which are used
		// next.
		initPage();
		titleView.setText(pageTitle);
		addPage(pageSubtitle, pageView);
	}

	@Override
	protected void onDestroy() {
		// Values are saved only when "special_id" is given. Case 0 writes three alphas and case 1
		// writes two. Each is stored as 100 minus the slider progress, so a slider at 30 saves 70.
		int specialId = getIntent().getIntExtra("special_id", -1);
		if (specialId != -1) {
			switch (specialId) {
			// 系统背景
			case 0:
				int progress1 = alphaBgBar.getProgress();
				int progress2 = alphaFgBar.getProgress();
				int progress3 = alphaTextBar.getProgress();

				settings.setCellAlpha(100 - progress1);
				settings.setCellfgAlpha(100 - progress2);
				settings.setCelltextAlpha(100 - progress3);

				break;
			// 应用列表背景
			case 1:
				progress1 = alphaBgBar.getProgress();
				progress2 = alphaFgBar.getProgress();
				appThemeSettings.setAppBgAlpha(100 - progress1);
				appThemeSettings.setAppFgAlpha(100 - progress2);
				break;
			}
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// On the alpha pages, back returns each built slider's value clamped to 0 to 100 (for
		// example, 120 becomes 100 and -5 becomes 0) under the same extras that supplied the
		// starting values.
		if (keyCode == KeyEvent.KEYCODE_BACK && (pageId == 100 || pageId == 150 || pageId == 180)) {
			int progress;
			Intent i = getIntent();

			progress = alphaBgBar.getProgress();
			progress = progress < 0 ? 0 : progress;
			i.putExtra("extral_value", progress > 100 ? 100 : progress);
			if (alphaFgBar != null) {
				progress = alphaFgBar.getProgress();
				progress = progress < 0 ? 0 : progress;
				i.putExtra("extral_value1", progress > 100 ? 100 : progress);
			}

			if (alphaTextBar != null) {
				progress = alphaTextBar.getProgress();
				progress = progress < 0 ? 0 : progress;
				i.putExtra("extral_value2", progress > 100 ? 100 : progress);
			}

			setResult(RESULT_OK, i);
			finish();
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && pageId == 900) {
			Intent i = getIntent();
			i.putExtra("extral_boolean", stateOn);
			setResult(RESULT_OK, i);
			finish();
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && pageId == 1200) {
			// Page 1200 returns the launching intent as it is, so any extras placed on it earlier
			// are what the caller receives.
			Intent i = getIntent();
			setResult(RESULT_OK, i);
			finish();
			ret = true;
		} else {
			// All other keys and pages fall back to the default handling.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	TextView holdTimeText;
	View holdTimeGroup, tileGroup;
	View hideBarGroup;

	/**
	 * Field initializers run when the object is constructed, so this listener exists before
	 * initPage wires it to the confirm button.
	 */
	View.OnClickListener itemClickListener = new ResultConfirmClickListener(this);

}

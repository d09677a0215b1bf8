/*
 * Builds and runs the settings screen for editing one launcher tile. The constructor saves the
 * tile's toString, inflates a content layout and a title layout, binds the views and attaches
 * click handlers. It then places the content inside the title layout's scroll view, which getView
 * returns. Item clicks start other activities, and onActivityResult writes the returned values
 * into the tile. onShow then refreshes the preview and summaries from the tile, using cached last
 * values to skip parts that have not changed. consumesBack compares the tile with the saved text
 * to decide whether to ask before leaving.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.talnotor.appcache.IconFactory;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ColorNames;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.SettingLinear;
import com.welrovan.windowsphone8.view.ThemedChoiceDialog;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class AppCellSettingView implements CellSettingView {
	protected Context context = null;
	protected Activity activity = null;
	protected View rootView = null;
	private ScrollView scrollView = null;
	private View titleView = null;
	private ImageView iconImage = null;
	protected Button selectIconButton = null;
	protected FrameLayout selectIconFrame = null;
	private LinearLayout iconBackground = null;
	private SettingLinear appNameItem = null;
	protected SettingLinear picPositionItem = null;
	private SettingLinear tileSizeItem = null;
	protected SettingLinear bindingAppItem = null;
	private SettingLinear tileBgColorItem = null;
	private SettingLinear tileBgAlphaItem = null;
	protected SettingLinear tileShowFuncItem = null;
	private SettingLinear tileSecondPicItem = null;
	private SettingLinear privacyModeItem = null;
	private ImageView clockImage = null;
	private ImageView hourImage = null;
	private ImageView minuteImage = null;
	private FrameLayout selectClockFrame = null;
	private Button selectClockButton = null;
	private LinearLayout clockBackground = null;
	private SettingLinear widgetEditItem;
	protected TextView confirmText;
	protected TextView cancelText;
	private ImageView moreIcon;

	TextView deleteButton = null;

	LauncherSettings settings = null;

	/**
	 * The tile being edited; every result handler writes into it directly, and the confirm
	 * listeners write it into the result intent.
	 */
	protected AppCell tile = null;
	/**
	 * Text form of the tile at construction; consumesBack compares against it to detect unsaved
	 * edits.
	 */
	private String initialState = null;
	private String[] gravityNames = null;
	private int defaultColor = 0xffffffff;
	/**
	 * Caches of the last values onShow applied, so it redraws only what changed. The background
	 * cache starts at -2 because -1 is a real backColor meaning the theme color; a start of -1
	 * would skip the first paint for such tiles. The alpha caches start at -1, outside 0 to 255,
	 * which forces the first summary update.
	 */
	private int lastBgColor = -2;
	private int lastPicPosition = -1;
	private int lastFgAlpha = -1;
	private int lastBgAlpha = -1;
	private int lastTxAlpha = -1;
	/**
	 * One listener instance shared by most items, the confirm and cancel texts and the icon and
	 * clock selectors.
	 */
	private View.OnClickListener clickListener = new CellEditClickListener(this);
	/**
	 * Low 12 bits of the tile's cellType, set in bindViews and used to hide or show items that
	 * apply only to some tile types.
	 */
	int tileType;

	public AppCellSettingView(Activity activity, AppCell cell) {
		this.activity = activity;
		this.context = activity;

		tile = cell;

		// Taken before any view setup, so later edits can be detected against the unchanged tile.
		this.initialState = cell.toString();
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_tile_setting_wp8, null);
		this.titleView = LayoutInflater.from(context).inflate(
				R.layout.layout_set_item_title_wp8, null);

		settings = new LauncherSettings(context);
		gravityNames = context.getResources().getStringArray(
				R.array.text_gravity);

		// load UI content

		bindViews();
		// Must follow bindViews, which assigns the view fields this method fills and wires.
		setupItems();

		scrollView = (ScrollView) titleView.findViewById(R.id.scroll_view);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		// The scroll view is emptied first because a ScrollView accepts only one direct child.
		scrollView.removeAllViews();
		scrollView.addView(this.rootView);
	}

	protected void bindViews() {
		iconImage = (ImageView) rootView.findViewById(R.id.icon_img);

		selectIconButton = (Button) rootView
				.findViewById(R.id.select_icon_btn);
		selectIconFrame = (FrameLayout) rootView
				.findViewById(R.id.select_icon);
		iconBackground = (LinearLayout) rootView
				.findViewById(R.id.icon_img_bg);
		appNameItem = (SettingLinear) rootView
				.findViewById(R.id.app_name_linear);
		picPositionItem = (SettingLinear) rootView
				.findViewById(R.id.pic_position_linear);
		tileSizeItem = (SettingLinear) rootView.findViewById(R.id.set_tile_size);
		bindingAppItem = (SettingLinear) rootView
				.findViewById(R.id.binding_app);
		tileBgColorItem = (SettingLinear) rootView
				.findViewById(R.id.tile_bg_color);
		tileBgAlphaItem = (SettingLinear) rootView
				.findViewById(R.id.tile_bg_transparent);
		tileShowFuncItem = (SettingLinear) rootView
				.findViewById(R.id.tile_show_func);
		tileSecondPicItem = (SettingLinear) rootView
				.findViewById(R.id.tile_second_pic);
		privacyModeItem = (SettingLinear) rootView
				.findViewById(R.id.tile_privacy_mode);
		selectClockFrame = (FrameLayout) rootView
				.findViewById(R.id.select_clock);
		clockBackground = (LinearLayout) rootView
				.findViewById(R.id.clock_img_bg);
		clockImage = (ImageView) rootView.findViewById(R.id.clock_img);
		hourImage = (ImageView) rootView.findViewById(R.id.hour_img);
		minuteImage = (ImageView) rootView.findViewById(R.id.minute_img);
		selectClockButton = (Button) rootView
				.findViewById(R.id.select_clock_btn);
		deleteButton = (TextView) titleView.findViewById(R.id.delete_btn);
		confirmText = (TextView) titleView
				.findViewById(R.id.confirm_btn_text);
		cancelText = (TextView) titleView
				.findViewById(R.id.cancel_btn_text);
		moreIcon = (ImageView) titleView
				.findViewById(R.id.show_content_linear);
		
		widgetEditItem = (SettingLinear) rootView.findViewById(R.id.tile_widget_edit);
		
		moreIcon.setOnClickListener(new CellDeleteToggleListener(this));
		
		View confirmBottom =(LinearLayout) titleView.findViewById(R.id.confirm_bottom);
		confirmBottom.setVisibility(View.VISIBLE);
		confirmBottom.setOnClickListener(clickListener);

		// A non-zero theme wallpaper setting selects white text on a dark bar, otherwise black
		// text on a light bar; updateButtonIcons picks matching icon variants by the same test.
		if (settings.getThemeWallPaper() != 0) {
			confirmText.setTextColor(Color.WHITE);
			cancelText.setTextColor(Color.WHITE);
			deleteButton.setTextColor(Color.WHITE);
			confirmBottom.setBackgroundColor(Color.parseColor("#313131"));
			selectIconFrame.setBackgroundColor(Color.parseColor("#313131"));
		} else {
			confirmText.setTextColor(Color.BLACK);
			cancelText.setTextColor(Color.BLACK);
			deleteButton.setTextColor(Color.BLACK);
			confirmBottom.setBackgroundColor(Color.parseColor("#dddddd"));
			selectIconFrame.setBackgroundColor(Color.parseColor("#dddddd"));
		}
		
		// The mask keeps the low 12 bits, so a cellType of 0x1011 gives tileType 17.
		tileType = tile.cellType & 0xfff;
		
		// hide some items for special cells

		if (tileType == 7
				|| tileType == 8
				|| tileType == 128
				|| tileType == 17
				|| tileType == 39) {

			// These five types hide the app binding item.
			bindingAppItem.setVisibility(View.GONE);
		}

		// clock tile
		if (tileType == 17) {
			selectClockFrame.setVisibility(View.VISIBLE);
		}

		// widget tile
		if(tileType==39){
			widgetEditItem.setVisibility(View.VISIBLE);
		}
		
		// For type 0 with a stored intent, the intent is resolved through the package manager. If
		// no enabled activity handles it, a warning dialog appears with buttons labelled bind app,
		// download app and cancel. The message uses the tile title, or the generic app string when
		// the title is empty.
		if (tileType == 0) {
			// warn when the bound app is missing or disabled
			String appName = activity.getString(R.string.app);
			if (!TextUtils.isEmpty(tile.title)) {
				appName = tile.title;
			}
			// An intent whose URI form is empty is treated like no intent, so no check runs.
			if (tile.intent == null
					|| TextUtils.isEmpty(tile.intent.toUri(0))) {
				// No package is set, no need to consider
			} else {
				PackageManager pm = activity.getPackageManager();
				ResolveInfo resolveInfo = pm.resolveActivity(tile.intent,
						PackageManager.MATCH_DEFAULT_ONLY);

				if (resolveInfo == null || resolveInfo.activityInfo == null
						|| !resolveInfo.activityInfo.enabled) {
					String notExistText = String.format(
							activity.getString(R.string.not_bound_app), appName);
					ThemedChoiceDialog builder = new ThemedChoiceDialog(
							activity);
					builder.setTitleText(
							activity.getString(R.string.warning))
							.setMessage(notExistText)
							.setPositiveButton(activity.getString(R.string.bind_app),
									new AppPickClickListener(this))
							.setNegativeButton(activity.getString(R.string.download_app),
									new MarketOpenClickListener(this))
							.setNeutralButton(activity.getString(R.string.cancel),
									new EmptyClickListener(this)).show();
				}
			}
		}

	}

	/**
	 * Fills titles and summaries from the tile's current values and attaches the listeners. It
	 * runs once from the constructor; after that, onShow keeps the summaries current.
	 */
	protected void setupItems() {

		// The theme color stands in wherever the tile's backColor is -1.
		defaultColor = settings.getThemeColor();

		// selectIconButton
		selectIconButton.setOnClickListener(clickListener);
		selectIconFrame.setOnClickListener(clickListener);

		appNameItem.setTitle(activity.getString(R.string.apps_name), 0,0);
		// The middle gravity value indexes the gravity names modulo their count, so a value out of
		// range wraps; with three names, 4 picks index 1.
		appNameItem.setSummary(
				(tile.title == null ? activity.getString(R.string.none)
						: tile.title)
						+ " "
						+ gravityNames[tile.getGravityMid()
								% gravityNames.length] + " "
						+ ColorNames.getInstance().getColorName(tile.textColor),0, Color.parseColor("#31b2e7"));
		appNameItem.setOnClickListener(new AppCellTextStyleClickListener(this));

		picPositionItem.setTitle(activity.getString(R.string.icon_position),0,0);
		picPositionItem.setOnClickListener(clickListener);

		tileSizeItem.setTitle(activity.getString(R.string.set_cell_size), 0, 0);
		tileSizeItem.setSummary(tile.spanX + "*" + tile.spanY, 0, 0);
		tileSizeItem.setOnClickListener(new AppCellSizeClickListener(this));

		bindingAppItem.setTitle(activity.getString(R.string.binding_app), 0, 0);
		bindingAppItem.setSummary(tile.appName == null ? "" : tile.appName, 0,
				0);
		bindingAppItem.setOnClickListener(clickListener);

		// bg color
		tileBgColorItem.setTitle(activity.getString(R.string.tile_background_color), 0, 0);
		if (tile.backColor == -1) {
			tileBgColorItem.setBottomColorView(defaultColor);
			tileBgColorItem.setSummary(
					ColorNames.getInstance().getColorName(defaultColor), 0, 0);
		} else {
			tileBgColorItem.setBottomColorView(tile.backColor);
			tileBgColorItem.setSummary(
					ColorNames.getInstance().getColorName(tile.backColor), 0,
					0);
		}
		tileBgColorItem.setOnClickListener(clickListener);

		tileBgAlphaItem.setTitle(activity.getString(R.string.tile_alpha), 0, 0);
		// Shows 100% for all three values at first; onShow replaces this on its first run, because
		// the alpha caches start at -1.
		tileBgAlphaItem.setSummary(
				new StringBuilder().append(activity.getString(R.string.bg))
						.append("100").append("% ")
						.append(activity.getString(R.string.fg))
						.append("100").append("% ")
						.append(activity.getString(R.string.tx))
						.append("100").append("%").toString(), 0, 0);
		tileBgAlphaItem.setOnClickListener(new DeskAlphaClickListener(this));

		tileShowFuncItem.setTitle(
				activity.getString(R.string.cell_special_fun_title), 0, 0);
		tileShowFuncItem.setSummary(
				activity.getString(R.string.cell_func_none), 0,
				Color.parseColor("#31b2e7"));
		tileShowFuncItem.setOnClickListener(new TileFuncDeskItemsClickListener(this));

		tileSecondPicItem.setTitle(activity.getString(R.string.tile_second_pic), 0, 0);
		tileSecondPicItem.setSummary(
				activity.getString(R.string.tile_second_pic_about), 0, 0);
		tileSecondPicItem.setIconResource(R.drawable.icon_cell_msg, defaultColor);
		tileSecondPicItem.setOnClickListener(clickListener);

		privacyModeItem.setTitle(activity.getString(R.string.search_set), 0,
				0);
		privacyModeItem.setOnClickListener(clickListener);
		
		widgetEditItem.setTitle(activity.getString(R.string.tile_widget_edit), 0, 0);
		widgetEditItem.setOnClickListener(clickListener);

		deleteButton.setOnClickListener(new AppCellRemoveTileClickListener(this));

		confirmText.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
		selectClockButton.setOnClickListener(clickListener);
		selectClockFrame.setOnClickListener(clickListener);
	}
	
	/**
	 * Applies a shortcut pick result to the tile, taking the title and intent from the standard
	 * shortcut extras. The icon is the bitmap extra if there is one. Otherwise it is loaded from
	 * the named resource in the shortcut's package and passed through IconFactory. Any failure
	 * there leaves the icon null, and the logo drawable is used instead. The bitmap is saved under
	 * the title, and cellType is set to a fixed value.
	 */
	private void applyShortcut(Intent data) {
		Intent shortcutIntent = (Intent) data
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String intentTitle = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

		Bitmap icon = null;
		if (extra != null && extra instanceof Bitmap) {
			icon = (Bitmap) extra;
		} else {
			extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			if (extra != null && extra instanceof Intent.ShortcutIconResource) {
				try {
					Intent.ShortcutIconResource e = (Intent.ShortcutIconResource) extra;
					final PackageManager packageManager = context
							.getPackageManager();
					Resources resources = packageManager
							.getResourcesForApplication(e.packageName);
					// With no default type or package, getIdentifier needs a fully qualified name,
					// as a ShortcutIconResource's resourceName is.
					final int id = resources.getIdentifier(e.resourceName,
							null, null);
					Drawable temp = resources.getDrawable(id);
					icon = IconFactory.createIcon(temp, context);
				} catch (Exception e) {
				}

			}
		}
		if (icon == null) {
			icon = BitmapUtils.decodeResource(context,
					R.drawable.logo);
		}

		tile.title = intentTitle;
		tile.appName = tile.title;
		BitmapUtils.saveBitmap(icon, tile.appName);
		tile.intent = shortcutIntent;

		tile.cellType = 229377;
	}

	/**
	 * Sizes the crop output by splitting the screen's shorter side into four columns and
	 * multiplying by the tile spans. For a 720x1280 screen and a 2x1 tile this gives 720*2/4 = 360
	 * wide and 720*1/4 = 180 high, written into the two-element array passed in.
	 */
	private void computeCropSize(int[] size) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

		int min = Math.min(metrics.widthPixels, metrics.heightPixels);

		Intent intent = activity.getIntent();
		intent.getIntExtra("aspectX", 2);
		intent.getIntExtra("aspectY", 2);

		int tileX = tile.spanX;
		int tileY = tile.spanY;

		size[0] = min * tileX / 4;
		size[1] = min * tileY / 4;

	}

	// margins that keep the preview icon square for the tile's aspect ratio;
	// returns left, top, right, bottom
	private float[] computeIconMargins( float width, float height )
	{
		float tpMargin = 0;
		float rtMargin = 0;
		float btMargin = 0;
		float lpMargin = 0;
		// The float ratio spanX/spanY picks a case, and the margins trim the square frame along
		// one axis to the tile's shape. For a 3x2 tile in a 120x120 frame, the ratio 1.5 gives top
		// and bottom margins of 20, leaving 120x80, which is 3:2. Square tiles and ratios not
		// listed get no margins.
		if(tile.spanX / (float)tile.spanY == 2){
			tpMargin = height / 4;
			rtMargin = 0;
			btMargin = height / 4;
		}else if( tile.spanX / (float)tile.spanY == 3){
			tpMargin = height / 3;
			rtMargin = 0;
			btMargin = height / 3;
		}else if( tile.spanX / (float)tile.spanY == 4){
			tpMargin = height * 3 / 8;
			rtMargin = 0;
			btMargin = height * 3 / 8;
		}else if( tile.spanX / (float)tile.spanY == (float)1/(float)2){
			tpMargin = 0;
			rtMargin = width / 4;
			btMargin = 0;
			lpMargin = width / 4;
		}else if( tile.spanX / (float)tile.spanY == (float)1/(float)3){
			tpMargin = 0;
			rtMargin = width / 3;
			btMargin = 0;
			lpMargin = width / 3;
		}else if( tile.spanX / (float)tile.spanY == (float)1/(float)4){
			tpMargin = 0;
			rtMargin = width * 3 / 8;
			btMargin = 0;
			lpMargin = width * 3 / 8;
		}else if( tile.spanX / (float)tile.spanY == (float)3/(float)2){
			tpMargin = height / 6;
			rtMargin = 0;
			btMargin = height / 6;
		}else if( tile.spanX / (float)tile.spanY == (float)4/(float)3){
			tpMargin = height / 8;
			rtMargin = 0;
			btMargin = height / 8;
		}else if( tile.spanX / (float)tile.spanY == (float)2/(float)3){
			tpMargin = 0;
			rtMargin = width / 6;
			btMargin = 0;
			lpMargin = width / 6;
		}else if( tile.spanX / (float)tile.spanY == (float)3/(float)4){
			tpMargin = 0;
			rtMargin = width / 8;
			btMargin = 0;
			lpMargin = width / 8;
		}
		
		return new float[]{lpMargin ,tpMargin,rtMargin,btMargin};
	}
	
	/**
	 * Takes the package from the intent's URI form as the text between "component=" and the next
	 * slash, so "...;component=com.a/.Main;end" gives "com.a". It returns an empty string for a
	 * null intent, an empty URI or no usable component.
	 */
	final String extractPackageName(Intent intent) {
		String packageName = "";
		if (intent == null) {
			return packageName;
		}
		String strIntent = intent.toUri(0);
		if (TextUtils.isEmpty(strIntent)) {
			return packageName;
		}
		String prex = "component=";
		int index = strIntent.indexOf(prex);
		// Both a missing key and a match at the very start return empty.
		if (index < 1) {
			return packageName;
		}
		strIntent = strIntent.substring(index);
		String tag = "/";
		index = strIntent.indexOf(tag);
		try {
			// The index is counted from the start of "component=", which is ten characters long,
			// so a value above 10 means at least one package character comes before the slash.
			if (index > 10) {
				packageName = strIntent.substring(prex.length(), index);
			}
		} catch (Exception ex) {
		}

		return packageName;
	}

	/**
	 * Opens the gallery picker with request 12345; handleResult then sends that result to
	 * CropImage. If starting the picker throws, it falls back to a GET_CONTENT chooser for images.
	 * The chooser asks for cropping at the tile's crop size and returns straight to request 22345,
	 * which skips the CropImage step.
	 */
	final void pickImage() {
		try {
			Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			this.activity.startActivityForResult(pickIntent, 12345);
		} catch (Exception ex) {
			Intent contentIntent = new Intent("android.intent.action.GET_CONTENT", (Uri) null);
			contentIntent.setType("image/*");
			contentIntent.putExtra("crop", "true");
			int[] size = new int[2];
			this.computeCropSize(size);
			contentIntent.putExtra("outputX", size[0]);
			contentIntent.putExtra("outputY", size[1]);
			contentIntent.putExtra("return-data", true);
			this.activity.startActivityForResult(contentIntent, 22345);
		}

	}

	/**
	 * Loads 48x48 more, confirm and cancel icons from the bitmap cache under the key EditCellAct.
	 * It uses white variants for a non-zero theme wallpaper and black ones otherwise, to match the
	 * text colors set in bindViews.
	 */
	private void updateButtonIcons() {
		if (settings.getThemeWallPaper() != 0)
		{
			moreIcon.setImageBitmap(BitmapCache.getResourceBitmap(
					activity, "EditCellAct", R.drawable.more_btn_w, 48, 48,
					0));
			confirmText.setCompoundDrawables(null, BitmapCache.getDrawable(
					activity, "EditCellAct", R.drawable.confirm_btn_w,
					48, 48, 0), null, null);
			cancelText.setCompoundDrawables(null, BitmapCache.getDrawable(
					activity, "EditCellAct", R.drawable.cancel_btn_w,
					48, 48, 0), null, null);
		} else {
			moreIcon.setImageBitmap(BitmapCache.getResourceBitmap(
					activity, "EditCellAct", R.drawable.more_btn_b, 48, 48,
					0));
			confirmText.setCompoundDrawables(null, BitmapCache.getDrawable(
					activity, "EditCellAct", R.drawable.confirm_btn_b,
					48, 48, 0), null, null);
			cancelText.setCompoundDrawables(null, BitmapCache.getDrawable(
					activity, "EditCellAct", R.drawable.cancel_btn_b,
					48, 48, 0), null, null);
		}

	}

	/**
	 * Handles a result only when it is RESULT_OK with data. handleResult gets the first chance,
	 * for the image-picking requests; every other request code is applied to the tile here. The
	 * method returns true only for results that handleResult handled; the switch cases apply their
	 * values but leave it false.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean processed = false;

		if (resultCode == Activity.RESULT_OK && data != null) {
			if (handleResult(requestCode, resultCode, data)) {
				processed = true;
			} else {
				switch (requestCode) {
				case 1: {
					int changeid = data.getIntExtra("changeid", 0);
					int intval = data.getIntExtra("extral_value", 0xffffffff);
					String colorName = data.getStringExtra("extral_name");
					// changeid tells which chooser sent the color. A text color updates the name
					// summary; a background color updates the swatch, where -1 is shown as the
					// theme color.
					if (changeid == R.id.act_edit_cell_choose_textcolor_layout) {
						tile.textColor = intval;
						appNameItem.setSummary(
								(tile.title == null ? activity
										.getString(R.string.none) : tile.title)
										+ " "
										+ gravityNames[tile.getGravityMid()
												% gravityNames.length]
										+ " "
										+ ColorNames.getInstance().getColorName(
												tile.textColor), 0,
								Color.parseColor("#31b2e7"));
					} else if (changeid == R.id.act_edit_cell_choose_bgcolor_layout) {
						tile.backColor = intval;
						tileBgColorItem.setBottomColorView(intval == -1 ? defaultColor : intval);
						tileBgColorItem.setSummary( colorName, 0, 0);
					}
					break;
				}
				case 2: {
					// A shortcut result goes to applyShortcut. Otherwise the picked component is
					// looked up in the app cache and its title and intent are bound, keeping the
					// old title when the app's title is empty.
					if (data.getBooleanExtra("extral_short_cut", false)) {
						applyShortcut( data );
					} else {
						ComponentName cn = data
								.getParcelableExtra("extral_info");
						AppInfo ai = ((AnallApp) activity
								.getApplication()).getModel().getAppCache()
								.findApp(cn.getPackageName(),
										cn.getClassName());
						if (!TextUtils.isEmpty(ai.title)) {
							tile.title = ai.title.toString();
						}
						tile.appName = tile.title;
						tile.intent = ai.intent;
					}

					appNameItem.setSummary(
							(tile.title == null ? activity
									.getString(R.string.none) : tile.title)
									+ " "
									+ gravityNames[tile.getGravityMid()
											% gravityNames.length]
									+ " "
									+ ColorNames.getInstance().getColorName(
											tile.textColor), 0,
							Color.parseColor("#31b2e7"));
					// Neither branch above changes tile.icon, so the preview keeps the current
					// icon.
					iconImage.setImageBitmap(tile.icon);
					break;
				}
				// Icon choice: a returned bitmap becomes the icon with iconType 0; otherwise the
				// extral_info path is stored and loaded with iconType 1. An optional extral_value
				// sets the low gravity, with -1 meaning it was not sent.
				case 3: {
					Bitmap iconBitmap = data
							.getParcelableExtra("return-data");
					if (iconBitmap == null) {
						iconBitmap = BitmapUtils.getBitmap(data);
					}

					if (iconBitmap != null) {
						tile.icon = iconBitmap;
						tile.iconType = 0;
					} else {
						String iconThemePath = data
								.getStringExtra("extral_info");
						tile.iconPath = iconThemePath;
						tile.icon = BitmapUtils.loadBitmap(context,
								iconThemePath);
						tile.iconType = 1;
					}
					int gravityFromSet = data.getIntExtra("extral_value",
							-1);
					if (gravityFromSet != -1) {
						tile.setGravityLow(gravityFromSet);

					}
					break;
				}
				case 4: {
					// The size arrives packed in one int, and setSpanPacked splits it into the
					// spans.
					int tileSize = data.getIntExtra("extral_info",
							65537);
					tile.setSpanPacked(tileSize);

					break;
				}
				case 5: {
					int picGravity = data.getIntExtra("extral_value", 0);
					tile.setGravityLow(picGravity);
					break;
				}
				case 6: {
					int textGravity = data.getIntExtra("text_gravity", 0);
					tile.setGravityMid(textGravity);

					int intval = data.getIntExtra("text_color", 0xffffffff);
					tile.textColor = intval;
					tile.title = data.getStringExtra("text_name");
					// A missing name becomes an empty string, so the summary shows a blank title
					// rather than the none text.
					if (tile.title == null) {
						tile.title = "";
					}
					appNameItem.setSummary(
							(tile.title == null ? activity
									.getString(R.string.none) : tile.title)
									+ " "
									+ gravityNames[tile.getGravityMid()
											% gravityNames.length]
									+ " "
									+ ColorNames.getInstance().getColorName(
											tile.textColor), 0,
							Color.parseColor("#31b2e7"));
					int specialFunTextType = data.getIntExtra(
							"special_fun_text_type", -1);
					// -1 means the value was not sent, which leaves the top gravity slot
					// unchanged.
					if (specialFunTextType != -1) {
						tile.setGravityTop(specialFunTextType);
					}
					break;
				}
				// Stores extral_info as appName; case 33 also uses appName, storing the clock
				// choice there as decimal text.
				case 16: {
					tile.appName = data.getStringExtra("extral_info");
					break;
				}
				case 7: {
					// percentages 0~100 to alpha 0~255
					int fgAlphap = data.getIntExtra("extral_value", 100);
					int bgAlphap = data.getIntExtra("extral_value1", 100);
					int tcAlphap = data.getIntExtra("extral_value2", 100);
					// Foreground and background are inverted, so 100% maps to 0 and 0% to 255,
					// while text maps directly. For 50% with integer division, foreground gives
					// 255 - 127 = 128 and text gives 127.
					int fgAlpha = 255 - (fgAlphap * 255 / 100);
					tile.setAlphaLow(fgAlpha);

					int bgAlpha = 255 - (bgAlphap * 255 / 100);
					tile.setAlphaMid(bgAlpha);

					int tcAlpha = tcAlphap * 255 / 100;

					tile.setAlphaHigh(tcAlpha);
					break;
				}
				// Stores the special function in the high gravity slot and the app name position
				// in the top slot; onShow reads the high slot to choose the function summary.
				case 8: {
					int specialFun = data.getIntExtra("extral_value", 0);
					tile.setGravityHigh(specialFun);

					int appNamePosition = data.getIntExtra(
							"extral_value1", 0);
					tile.setGravityTop(appNamePosition);

					break;
				}
				// Uses the same bitmap-or-path lookup as case 3, but fills the second icon and
				// leaves iconType and gravity as they are.
				case 9: {
					Bitmap iconBitmap2 = data
							.getParcelableExtra("return-data");
					if (iconBitmap2 == null) {
						iconBitmap2 = BitmapUtils.getBitmap(data);
					}

					if (iconBitmap2 != null) {
						tile.icon2 = iconBitmap2;
					} else {
						String iconThemePath = data
								.getStringExtra("extral_info");
						tile.icon2 = BitmapUtils.loadBitmap(context,
								iconThemePath);
					}

					break;
				}
				case 33: {
					int clockType = data.getIntExtra("item",
							1);
					// Stored as text in appName; onShow loads clock images from appName only for
					// type 17.
					tile.appName = String.valueOf(clockType);
					break;
				}

				}
			}
		}

		return processed;
	}
	
	@Override
	public View getView() {
		// The title layout holds the scroll view that contains the settings content.
		return titleView;
	}

	// 12345: image picked from the gallery, send it to cropping; 22345: cropped image
	protected boolean handleResult(int requestCode, int resultCode, Intent data) {
		boolean processed = false;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 12345: {
				Uri imageUri = data.getData();
				Intent cropIntent = new Intent(activity, CropImage.class);
				int[] size = new int[2];
				// The crop target uses the tile-based size from computeCropSize, so a 2x1 tile on
				// a 720-wide screen crops to 360x180.
				computeCropSize(size);
				cropIntent.putExtra("outputX", size[0]);
				cropIntent.putExtra("outputY", size[1]);
				cropIntent.putExtra("return-data", true);
				cropIntent.putExtra("noFaceDetection", true);
				cropIntent.putExtra("mJustCrop", true);
				cropIntent.setData(imageUri);
				activity.startActivityForResult(cropIntent, 22345);
				processed = true;
				break;
			}
			case 22345: {
				// Tries, in order, BitmapUtils on the result, the image at the result's URI, the
				// data extra, and BitmapUtils once more; a failed URI load is only logged. If all
				// of these give null, the extral_info theme path is used, as in case 3 of
				// onActivityResult.
				Bitmap iconBitmap = BitmapUtils.getBitmap(data);
				if (iconBitmap == null) {
					Uri imageUri = data.getData();
					try {
						iconBitmap = MediaStore.Images.Media.getBitmap(
								activity.getContentResolver(), imageUri);
					} catch (Exception e) {
						e.printStackTrace();
						iconBitmap = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
					}
				}
				if (iconBitmap == null) {
					iconBitmap = BitmapUtils.getBitmap(data);
				}

				if (iconBitmap != null) {
					tile.icon = iconBitmap;
					tile.iconType = 0;
				} else {
					String iconThemePath = data
							.getStringExtra("extral_info");
					tile.iconPath = iconThemePath;
					tile.icon = BitmapUtils.loadBitmap(context,
							iconThemePath);
					tile.iconType = 1;
				}
				int gravityFromSet = data.getIntExtra("extral_value",
						-1);
				// -1 means no gravity was sent.
				if (gravityFromSet != -1) {
					tile.setGravityLow(gravityFromSet);
				}
				processed = true;
				break;
			}
			default:
				processed = false;
				break;
			}
		}
		return processed;
	}

	@Override
	public boolean consumesBack() {
		// If the tile's current text differs from the constructor snapshot, a dialog appears: its
		// OK saves and finishes, and its cancel discards and finishes. Returning true marks the
		// back press as handled. With no change it returns false and leaves the back press to the
		// caller.
		if (!initialState.equals(tile.toString())) {
			new ThemedInputDialog(context)
					.setTitleText(context.getString(R.string.warning))
					.setMessage(
							context.getString(R.string.warning_msg_edit_tile))
					.setPositiveButton(context.getString(R.string.ok),
							new AppCellConfirmClickListener(this))
					.setNegativeButton(context.getString(R.string.cancel),
							new AppCellCancelClickListener(this)).show();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onShow() {
		// Refreshes the preview and summaries from the tile each time the view is shown, after
		// results have been written in.
		updateButtonIcons();
		// background color
		if (lastBgColor != tile.backColor) {
			// -1 means the theme color, for both the icon background and the clock background.
			if (tile.backColor == -1) {
				iconBackground.setBackgroundColor(defaultColor);
			} else {
				iconBackground.setBackgroundColor(tile.backColor);
			}

			if (tile.backColor == -1) {
				clockBackground.setBackgroundColor(defaultColor);
			} else {
				clockBackground.setBackgroundColor(tile.backColor);
			}
			lastBgColor = tile.backColor;
		}

		// picture gravity
		int iconGravity = tile.getGravityLow();

		FrameLayout.LayoutParams linearParam1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		// The preview frame is treated as a 120dp square, which computeIconMargins trims to the
		// tile's aspect.
		float[] margins = computeIconMargins(DensityUtils.dpToPx( context, 120f ),DensityUtils.dpToPx( context, 120f ));
		linearParam1.setMargins( (int)margins[0], (int)margins[1], (int)margins[2], (int)margins[3] );
		iconBackground.setLayoutParams(linearParam1);

		LinearLayout.LayoutParams linearParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17f);

		// Gravity 0 centers the icon with a 10dp margin divided by each span; at density 2 that is
		// 20.5px, and with spanX 2 it gives 10px side margins. Gravity 2 fits the icon with fixed
		// 10px margins. Any other value stretches it with FIT_XY and no margins.
		if (iconGravity == 0) {
			iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			float margins2 = DensityUtils.dpToPx(context, 10f) + 0.5f;
			linearParam2.setMargins( (int)(margins2/tile.spanX), (int)(margins2/tile.spanY),
					(int)(margins2/tile.spanX), (int)(margins2/tile.spanY));
		} else if (iconGravity == 2) {
			iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			linearParam2.setMargins(10, 10, 10, 10);
		} else {
			iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
			linearParam2.setMargins(0, 0, 0, 0);
		}
		iconImage.setLayoutParams(linearParam2);

		// The summary text is rewritten only when the gravity has changed since the last call.
		if (lastPicPosition != iconGravity) {
			if (iconGravity == 0) {
				picPositionItem.setSummary(activity.getString(R.string.center),
						0, 0);
			} else if (iconGravity == 2) {
				picPositionItem.setSummary(activity.getString(R.string.fit), 0,
						0);
			} else {
				picPositionItem.setSummary(
						activity.getString(R.string.extrude), 0, 0);
			}
			lastPicPosition = iconGravity;
		}
		if (tile.icon != null) {
			iconImage.setImageBitmap(tile.icon);
		}

		// special fun
		int specFun = tile.getGravityHigh();
		// High gravity 0 shows no function, 2 shows the call text and 1 the SMS text. Only 1 shows
		// the second-picture item, with its icon when one is set. Other values leave both items
		// unchanged.
		if (specFun == 0) {
			tileShowFuncItem.setSummary(
					activity.getString(R.string.cell_func_none), 0,
					Color.parseColor("#31b2e7"));
			tileSecondPicItem.setVisibility(View.GONE);
		} else if (specFun == 2) {
			tileShowFuncItem.setSummary(
					activity.getString(R.string.cell_func_show_call), 0,
					Color.parseColor("#31b2e7"));
			tileSecondPicItem.setVisibility(View.GONE);
		} else if (specFun == 1) {
			tileShowFuncItem.setSummary(
					activity.getString(R.string.cell_func_show_sms), 0,
					Color.parseColor("#31b2e7"));
			if (tile.icon2 != null) {
				tileSecondPicItem.setIconBitmap(tile.icon2, defaultColor);
			}
			tileSecondPicItem.setVisibility(View.VISIBLE);
		}

		// Types 128 and 17 hide both function items, and 128 also shows the privacy item.
		if (tileType == 128
				|| tileType == 17) {
			tileSecondPicItem.setVisibility(View.GONE);
			tileShowFuncItem.setVisibility(View.GONE);
			if (tileType == 128) {
				privacyModeItem.setVisibility(View.VISIBLE);
				privacyModeItem.setSummary(
						activity.getString(R.string.set_privacy_mode_and_clear), 0, 0);
			}
		}

		int alphaMid = (tile.getAlphaMid());
		int alphaLow = (tile.getAlphaLow());
		int alphaHigh = (tile.getAlphaHigh());
		// The summary is rebuilt when any of the three alpha slots has changed. The text percent
		// goes up by one when it lies strictly between 0 and 100, so alpha 127 gives 49 and then
		// 50, undoing the truncation in case 7. The first two percents are inverted: alpha 128
		// shows 100 - 50 = 50.
		if (!(lastFgAlpha == alphaMid && lastBgAlpha == alphaLow && lastTxAlpha == alphaHigh)) {
			// alpha 0~255 to percentages 0~100
			int txPercent = alphaHigh * 100 / 255;
			if (txPercent > 0 && txPercent < 100)
				txPercent += 1;
			tileBgAlphaItem
					.setSummary(
							new StringBuilder()
									.append(activity.getString(R.string.bg))

									.append(100 - alphaLow * 100 / 255)
									.append("% ")
									.append(activity.getString(R.string.fg))
									.append(100 - alphaMid * 100 / 255)
									.append("% ")
									.append(activity.getString(R.string.tx))
									.append(txPercent).append("%").toString(),
							0, 0);
			
			lastFgAlpha = alphaMid;
			lastBgAlpha = alphaLow;
			lastTxAlpha = alphaHigh;
		}

		tileSizeItem.setSummary(tile.spanX + "*" + tile.spanY, 0, 0);

		// With no stored appName, the binding summary falls back to the app cache title for the
		// tile's component. Types 1 and 3, tiles without an intent and apps missing from the cache
		// leave the summary as it was.
		if (tile.appName == null) {
			if ((tile.cellType & 0xfff) != 1
					&& (tile.cellType & 0xfff) != 3
					&& tile.intent != null) {
				ComponentName cn = tile.intent.getComponent();
				if (cn != null) {
					AppInfo ai = ((AnallApp) activity.getApplication()).getModel()
							.getAppCache()
							.findApp(cn.getPackageName(),
									cn.getClassName());
					if (ai != null) {
						bindingAppItem.setSummary(ai.title.toString(), 0, 0);
					}
				}
			}
		} else {
			bindingAppItem.setSummary(tile.appName, 0, 0);
		}
		// For clock tiles, appName is an image path. The hour and minute hand images use the same
		// path with _hour and _minute before .png, and the preview rotates them by -55 and 60
		// degrees.
		if (!TextUtils.isEmpty(tile.appName)
				&& tileType == 17) {
			Bitmap bitmapClock = BitmapUtils.loadBitmap(context,
					tile.appName);
			clockImage.setImageBitmap(bitmapClock);

			Bitmap bitmapHour = BitmapUtils.loadBitmap(context,
					tile.appName.replace(".png", "_hour.png"));
			Matrix matrixHour = new Matrix();
			int wHour = bitmapHour.getWidth();
			int hHour = bitmapHour.getHeight();
			matrixHour.setRotate( -55 );
			// If rotating runs out of memory, the unrotated hour bitmap is shown instead.
			try {
				bitmapHour = Bitmap.createBitmap(bitmapHour, 0, 0, wHour, hHour,
						matrixHour, true);
			} catch (OutOfMemoryError ex) {

			}
			hourImage.setImageBitmap(bitmapHour);

			Bitmap bitmapMinute = BitmapUtils.loadBitmap(context,
					tile.appName.replace(".png", "_minute.png"));
			Matrix matrixMinute = new Matrix();
			int wMinute = bitmapMinute.getWidth();
			int hMinute = bitmapMinute.getHeight();
			matrixMinute.setRotate( 60 );
			Bitmap minuteMap = Bitmap.createBitmap(bitmapMinute, 0, 0, wMinute,
					hMinute, matrixMinute, true);
			minuteImage.setImageBitmap(minuteMap);
		}

	}

	@Override
	public LinearLayout[] getSideViews() {
		// No side views are supplied for this editor.
		return null;
	}

	@Override
	public void loadContent() {
	}

}

/*
 * Builds and drives the settings screen for a TripleValueCell tile: the constructor inflates a
 * title frame and a settings body, wires each row to a click listener and shows the tile's current
 * values as row summaries. Rows launch other activities for results, and onActivityResult (through
 * handleResult for image pick and crop) writes the returned values straight into the shared tile
 * object. onShow repaints the preview and summaries from the tile, caching the last shown colour,
 * picture position and alphas so unchanged parts are skipped. consumesBack compares the tile's
 * toString with a snapshot taken at construction to decide whether to ask before leaving.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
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

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ColorNames;
import com.welrovan.windowsphone8.cell.TripleValueCell;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.SettingLinear;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class TripleValueCellSettingView implements CellSettingView {
	private ScrollView scrollView = null;
	private View titleView = null;
	private LauncherSettings themeSettings = null;
	/**
	 * The tile being edited; every result handler changes it in place, and package listeners such
	 * as TileAlphaDeskItemsClickListener read it through this field.
	 */
	protected TripleValueCell tile = null;
	/**
	 * The tile's toString at construction, compared in consumesBack to detect edits that were not
	 * saved.
	 */
	private String originalSnapshot = null;
	private String[] gravityNames = null;
	/**
	 * Colour shown whenever the tile's backColor is -1; bindSettingItems replaces it with the
	 * theme colour setting.
	 */
	private int defaultBgColor = 0xFFFFFFFF;
	/**
	 * Last background colour painted by onShow; it starts at -2, apart from the -1 theme-default
	 * marker, so the first onShow paints unless backColor is itself -2.
	 */
	private int lastBgColor = -2;
	/**
	 * These caches hold the last values rendered by onShow; starting at -1 makes the first call
	 * refresh unless the tile's value is also -1.
	 */
	private int lastPicPosition = -1;
	private int lastFgAlpha = -1;
	private int lastBgAlpha = -1;
	private int lastTxAlpha = -1;
	private TextView confirmBtnText;
	private TextView cancelBtnText;
	private ImageView moreBtn;
	protected Context context = null;
	protected Activity activity = null;

	protected View root = null;

	protected ImageView iconImage = null;
	protected Button selectIconBtn = null;
	protected FrameLayout selectIconFrame = null;
	protected LinearLayout iconImageBg = null;

	protected SettingLinear appNameItem = null;
	protected SettingLinear picPositionItem = null;
	protected SettingLinear tileSizeItem = null;
	protected SettingLinear bindingAppItem = null;
	protected SettingLinear bgColorItem = null;
	protected SettingLinear bgTransparentItem = null;
	protected SettingLinear showFuncItem = null;
	protected SettingLinear secondPicItem = null;
	protected TextView deleteBtn = null;
	protected SettingLinear openModeItem = null;
	protected SettingLinear lightModeItem = null;
	protected SettingLinear lightLongItem = null;
	private View.OnClickListener clickListener = null;

	/**
	 * Order matters here: the snapshot is taken before any edit, titleView must exist before
	 * bindViews looks up the title controls, and themeSettings and gravityNames must be loaded
	 * before bindViews and bindSettingItems read them.
	 */
	public TripleValueCellSettingView(Activity context, TripleValueCell tl) {
		super();
		// Created first because bindViews and bindSettingItems attach it to rows.
		clickListener = new SettingsClickListener(this);
		this.activity = context;
		this.context = activity;
		this.tile = tl;
		this.originalSnapshot = tile.toString();
		root = LayoutInflater.from(context).inflate(R.layout.layout_tile_setting_wp8, null);
		titleView = LayoutInflater.from(context).inflate(R.layout.layout_set_item_title_wp8, null);
		themeSettings = new LauncherSettings(context);
		gravityNames = context.getResources().getStringArray(R.array.text_gravity);
		bindViews();
		bindSettingItems();
		// The settings body is placed inside the title layout's scroll view, so getView returns
		// titleView as the whole screen.
		scrollView = (ScrollView) titleView.findViewById(R.id.scroll_view);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.removeAllViews();
		scrollView.addView(root);
	}

	/**
	 * Fills result with the crop output size in pixels: a quarter of the shorter screen side for
	 * each span unit of the tile.
	 */
	private void computeIconSize(int[] result) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int mintsc = Math.min(dm.widthPixels, dm.heightPixels);
		Intent mIntent = activity.getIntent();
		int aspectX = mIntent.getIntExtra("aspectX", 2);
		int aspectY = mIntent.getIntExtra("aspectY", 2);
		aspectX = tile.spanX;
		aspectY = tile.spanY;
		// E.g. on a 1080x1920 screen a 2x1 tile gives 1080*2/4 = 540 by 1080*1/4 = 270.
		result[0] = mintsc * aspectX / 4;
		result[1] = mintsc * aspectY / 4;
	}

	// Margins that shrink the square preview to the tile's aspect ratio.
	private float[] computeIconMargins(float imgwidth, float imgheight) {
		// Returned as left, top, right, bottom: wide tiles get equal top and bottom margins and
		// tall tiles equal left and right ones, e.g. a 2x1 tile on a 120 px square gets 30 px top
		// and bottom, leaving a 120x60 box. Ratios not listed, including 1:1, give all zeros.
		float left = 0f;
		float top = 0f;
		float right = 0f;
		float bottom = 0f;
		float scalex = tile.spanX;
		float scaley = tile.spanY;
		// These are exact float comparisons; each constant equals the float quotient of small span
		// pairs, e.g. 4f/3f == 1.3333334f.
		if (scalex / scaley == 2.0f) {
			top = imgheight / 4f;
			bottom = imgheight / 4f;
		} else if (scalex / scaley == (3f)) {
			top = imgheight / 3f;
			bottom = imgheight / 3f;
		} else if (scalex / scaley == (4f)) {
			top = imgheight * 3 / 8;
			bottom = imgheight * 3 / 8;
		} else if (scalex / scaley == (0.5f)) {
			left = imgwidth / 4f;
			right = imgwidth / 4f;
		} else if (scalex / scaley == (0.33333333f)) {
			left = imgwidth / 3f;
			right = imgwidth / 3f;
		} else if (scalex / scaley == (0.25f)) {
			left = imgwidth * 3 / 8;
			right = imgwidth * 3 / 8;
		} else if (scalex / scaley == (1.5f)) {
			top = imgheight / 6f;
			bottom = imgheight / 6f;
		} else if (scalex / scaley == (1.3333334f)) {
			top = imgheight / 8f;
			bottom = imgheight / 8f;
		} else if (scalex / scaley == (0.6666667f)) {
			left = imgwidth / 6f;
			right = imgwidth / 6f;
		} else if (scalex / scaley == (0.75f)) {
			left = imgwidth / 8f;
			right = imgwidth / 8f;
		}
		return new float[] { left, top, right, bottom };
	}

	/**
	 * Looks up the body rows in root and the confirm, cancel, delete and more controls in
	 * titleView, then colours the bottom bar to suit the wallpaper setting.
	 */
	private void bindViews() {
		iconImage = (ImageView) root.findViewById(R.id.icon_img);
		selectIconBtn = (Button) root.findViewById(R.id.select_icon_btn);
		selectIconFrame = (FrameLayout) root.findViewById(R.id.select_icon);
		iconImageBg = (LinearLayout) root.findViewById(R.id.icon_img_bg);
		appNameItem = (SettingLinear) root.findViewById(R.id.app_name_linear);
		picPositionItem = (SettingLinear) root.findViewById(R.id.pic_position_linear);
		tileSizeItem = (SettingLinear) root.findViewById(R.id.set_tile_size);
		bindingAppItem = (SettingLinear) root.findViewById(R.id.binding_app);
		bgColorItem = (SettingLinear) root.findViewById(R.id.tile_bg_color);
		bgTransparentItem = (SettingLinear) root.findViewById(R.id.tile_bg_transparent);
		showFuncItem = (SettingLinear) root.findViewById(R.id.tile_show_func);
		secondPicItem = (SettingLinear) root.findViewById(R.id.tile_second_pic);
		openModeItem = (SettingLinear) root.findViewById(R.id.tile_open_mode);
		lightModeItem = (SettingLinear) root.findViewById(R.id.tile_light_mode);
		lightLongItem = (SettingLinear) root.findViewById(R.id.tile_light_long);
		deleteBtn = (TextView) titleView.findViewById(R.id.delete_btn);
		confirmBtnText = (TextView) titleView.findViewById(R.id.confirm_btn_text);
		cancelBtnText = (TextView)  titleView.findViewById(R.id.cancel_btn_text);
		moreBtn = (ImageView)  titleView.findViewById(R.id.show_content_linear);
		moreBtn.setOnClickListener(new DeleteToggleListener(this));
		LinearLayout doguide = (LinearLayout)  titleView.findViewById(R.id.confirm_bottom);
		doguide.setVisibility(View.VISIBLE);
		doguide.setOnClickListener(clickListener);
		// A nonzero wallpaper setting gets white text on #313131 bars, otherwise black text on
		// #dddddd; updateIconDrawables picks the matching _w or _b icons on the same test.
		if (themeSettings.getThemeWallPaper() != 0) {
			confirmBtnText.setTextColor(Color.WHITE);
			cancelBtnText.setTextColor(Color.WHITE);
			deleteBtn.setTextColor(Color.WHITE);
			doguide.setBackgroundColor(Color.parseColor("#313131"));
			selectIconFrame.setBackgroundColor(Color.parseColor("#313131"));
		} else {
			confirmBtnText.setTextColor(Color.BLACK);
			cancelBtnText.setTextColor(Color.BLACK);
			deleteBtn.setTextColor(Color.BLACK);
			doguide.setBackgroundColor(Color.parseColor("#dddddd"));
			selectIconFrame.setBackgroundColor(Color.parseColor("#dddddd"));
		}
		// The open-mode and light rows are made visible and wired only when the low 12 bits of
		// cellType equal 32; otherwise they keep the layout's visibility and get no listener.
		if ((tile.cellType & 0xFFF) == 32) {
			openModeItem.setVisibility(View.VISIBLE);
			lightModeItem.setVisibility(View.VISIBLE);
			lightLongItem.setVisibility(View.VISIBLE);
			openModeItem.setOnClickListener(clickListener);
			lightModeItem.setOnClickListener(clickListener);
			lightLongItem.setOnClickListener(clickListener);
		}
		// The binding-app row is still filled in by bindSettingItems, but it is hidden for this
		// kind of tile.
		bindingAppItem.setVisibility(View.GONE);
	}

	/**
	 * Fills titles and first summaries from the tile and attaches listeners; the transparency
	 * summary starts at 100% for all three values and is rewritten by onShow.
	 */
	private void bindSettingItems() {
		// Must be set before onShow, which paints with defaultBgColor when backColor is -1.
		defaultBgColor = themeSettings.getThemeColor();

		selectIconBtn.setOnClickListener(clickListener);
		selectIconFrame.setOnClickListener(clickListener);

		appNameItem.setTitle(activity.getString(R.string.apps_name), 0, 0);
		// The modulo keeps any non-negative gravity-mid inside the names array, e.g. with 3 names
		// a value of 4 shows name 1.
		appNameItem.setSummary(
				(tile.title == null ? activity.getString(R.string.none) : tile.title) + " "
						+ gravityNames[tile.getGravityMid() % gravityNames.length] + " " + ColorNames.getInstance().getColorName(tile.textColor), 0, Color.parseColor("#31b2e7"));
		appNameItem.setOnClickListener(new TextStyleClickListener(this));
		picPositionItem.setTitle(activity.getString(R.string.icon_position), 0, 0);
		picPositionItem.setOnClickListener(clickListener);
		tileSizeItem.setTitle(activity.getString(R.string.set_cell_size), 0, 0);
		tileSizeItem.setSummary(tile.spanX + "*" + tile.spanY, 0, 0);
		tileSizeItem.setOnClickListener(new SizeClickListener(this));
		bindingAppItem.setTitle(activity.getString(R.string.binding_app), 0, 0);
		bindingAppItem.setSummary(tile.appName == null ? "" : tile.appName, 0, 0);
		bindingAppItem.setOnClickListener(clickListener);
		bgColorItem.setTitle(activity.getString(R.string.tile_background_color), 0, 0);
		// backColor -1 means the theme colour, so the swatch and colour name show defaultBgColor
		// instead.
		if (tile.backColor == -1) {
			bgColorItem.setBottomColorView(defaultBgColor);
			bgColorItem.setSummary(ColorNames.getInstance().getColorName(defaultBgColor), 0, 0);
		} else {
			bgColorItem.setBottomColorView(tile.backColor);
			bgColorItem.setSummary(ColorNames.getInstance().getColorName(tile.backColor), 0, 0);
		}
		bgColorItem.setOnClickListener(clickListener);
		bgTransparentItem.setTitle(activity.getString(R.string.tile_alpha), 0, 0);
		bgTransparentItem
				.setSummary(
						activity.getString(R.string.bg)
								+ "100% "
								+ activity.getString(R.string.fg)
								+ "100% "
								+ activity.getString(R.string.tx)
								+ "100%", 0, 0);
		bgTransparentItem.setOnClickListener(new TileAlphaDeskItemsClickListener(this));
		deleteBtn.setOnClickListener(new RemoveTileClickListener(this));
		confirmBtnText.setOnClickListener(clickListener);
		cancelBtnText.setOnClickListener(clickListener);
	}

	/**
	 * Reloads the more, confirm and cancel icons at 48x48 in the white or black variant, using the
	 * same wallpaper test as bindViews; onShow calls it every time.
	 */
	private void updateIconDrawables() {
		if (themeSettings.getThemeWallPaper() != 0) {
			moreBtn.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_w, 48, 48, 0));
			confirmBtnText.setCompoundDrawables(null, BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.confirm_btn_w, 48, 48, 0), null, null);
			cancelBtnText.setCompoundDrawables(null, BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.cancel_btn_w, 48, 48, 0), null, null);

		} else {
			moreBtn.setImageBitmap(BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_b, 48, 48, 0));
			confirmBtnText.setCompoundDrawables(null, BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.confirm_btn_b, 48, 48, 0), null, null);
			cancelBtnText.setCompoundDrawables(null, BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.cancel_btn_b, 48, 48, 0), null, null);

		}
	}

	/**
	 * Starts the gallery picker under request 12345, whose image handleResult then sends to
	 * cropping; if starting it throws, it falls back to a GET_CONTENT request that asks for a crop
	 * of computeIconSize pixels and comes back under 22345 directly.
	 */
	final void pickImage() {
		try {
			Intent imagePicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(imagePicker, 12345);
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			int[] iconSize = { 2, 2 };
			computeIconSize(iconSize);
			intent.putExtra("outputX", iconSize[0]);
			intent.putExtra("outputY", iconSize[1]);
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, 22345);
		}
	}

	/**
	 * Returns true only when handleResult took one of the image pick or crop codes; every other
	 * code is applied to the tile but still returns false.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean consumed = false;
		// Cancelled results and results without data are dropped before any handler runs, which
		// also keeps null data away from handleResult.
		if (!(resultCode == Activity.RESULT_OK && data != null)) {
			return consumed;
		}
		if (handleResult(requestCode, resultCode, data)) {
			consumed = true;
		} else {
			switch (requestCode) {
			// Colour picker result: changeid tells whether the text or the background colour was
			// chosen, and any other id changes nothing.
			case 1:
				int id = data.getIntExtra("changeid", 0);
				int colorvalue = data.getIntExtra("extral_value", -1);
				if (id == R.id.act_edit_cell_choose_textcolor_layout) {
					tile.textColor = colorvalue;
				} else if (id == R.id.act_edit_cell_choose_bgcolor_layout) {
					tile.backColor = colorvalue;
					// A returned -1 stores the theme-default marker and previews defaultBgColor.
					bgColorItem.setBottomColorView(colorvalue == -1 ? defaultBgColor : colorvalue);
				}
				String colorName = data.getStringExtra("extral_name");
				if (id == R.id.act_edit_cell_choose_textcolor_layout) {
					appNameItem.setSummary((tile.title == null ? activity.getString(R.string.none) : tile.title) + " "
							+ gravityNames[tile.getGravityMid() % gravityNames.length] + " " + ColorNames.getInstance().getColorName(tile.textColor), 0,
							Color.parseColor("#31b2e7"));
				} else if (id == R.id.act_edit_cell_choose_bgcolor_layout) {
					// The background summary uses the picker's own name string, while the text
					// summary is rebuilt from the tile.
					bgColorItem.setSummary(colorName, 0, 0);
				}
				break;
			// Same icon handling as the 22345 crop case: a returned bitmap sets iconType 0,
			// otherwise the image is loaded from the extral_info path and iconType becomes 1.
			case 3:
				Bitmap bmp = data.getParcelableExtra("return-data");
				if (bmp == null) {
					bmp = BitmapUtils.getBitmap(data);
				}
				if (bmp != null) {
					tile.icon = bmp;
					tile.iconType = 0;
				} else {
					String path = data.getStringExtra("extral_info");
					tile.iconPath = path;
					tile.icon = BitmapUtils.loadBitmap(context, path);
					tile.iconType = 1;
				}
				// -1 means no position came back, so gravity-low keeps its old value.
				int gravity = data.getIntExtra("extral_value", -1);
				if (gravity != -1) {
					tile.setGravityLow(gravity);
				}
				break;
			// Second icon: the bitmap extra is tried first, then BitmapUtils, then the extral_info
			// path; iconPath and iconType stay untouched.
			case 9:
				Bitmap bmp2 = data.getParcelableExtra("return-data");
				if (bmp2 == null) {
					bmp2 = BitmapUtils.getBitmap(data);
				}
				if (bmp2 != null) {
					tile.icon2 = bmp2;
				} else {
					String path2 = data.getStringExtra("extral_info");
					tile.icon2 = BitmapUtils.loadBitmap(context, path2);
				}
				break;
			// Picture position; a missing extra stores Gravity.NO_GRAVITY (0), which onShow shows
			// as centred.
			case 5:
				int vgravity = data.getIntExtra("extral_value", Gravity.NO_GRAVITY);
				tile.setGravityLow(vgravity);
				break;
			case 4:
				// The packed span value goes unchanged to setSpanPacked, and onShow then shows the
				// new spanX*spanY.
				int spanY = data.getIntExtra("extral_info", 65537);
				tile.setSpanPacked(spanY);
				break;
			// Text style: gravity-mid and colour are always stored (defaults 0 and white), the
			// title only when a non-empty name comes back, and the function type only when it is
			// present.
			case 6:
				int textgravity = data.getIntExtra("text_gravity", 0);
				tile.setGravityMid(textgravity);
				int textColor = data.getIntExtra("text_color", Color.WHITE);
				tile.textColor = textColor;
				String appName = data.getStringExtra("text_name");
				if (!(appName == null || "".equals(appName))) {
					tile.title = appName;
				}
				appNameItem.setSummary((tile.title == null ? activity.getString(R.string.none) : tile.title) + " "
						+ gravityNames[tile.getGravityMid() % gravityNames.length] + " " + ColorNames.getInstance().getColorName(tile.textColor), 0,
						Color.parseColor("#31b2e7"));
				int funcType = data.getIntExtra("special_fun_text_type", -1);
				if (funcType != -1) {
					tile.setGravityTop(funcType);
				}
				break;
			// Converts percentages back to alphas, inverting background and foreground the way
			// TileAlphaDeskItemsClickListener sends them, e.g. 50% gives 255 - 12750/100 = 128 and
			// text 51% gives 13005/100 = 130; missing extras give 0, 0 and 255.
			case 7:
				int alphaLow = data.getIntExtra("extral_value", 100);
				int alphaMid = data.getIntExtra("extral_value1", 100);
				int alphaHigh = data.getIntExtra("extral_value2", 100);
				int pa = 255 - 255 * (alphaLow) / 100;
				tile.setAlphaLow(pa);
				int pc = 255 - 255 * (alphaMid) / 100;
				tile.setAlphaMid(pc);
				int pe = 255 * (alphaHigh) / 100;
				tile.setAlphaHigh(pe);
				break;
			// Choices for the three extra rows; onShow turns firstValue, secondValue and
			// thirdValue into the open-mode, light-mode and light-duration summaries.
			case 33:
				tile.firstValue = data.getIntExtra("item", 0);
				break;
			case 34:
				tile.secondValue = data.getIntExtra("item", 0);
				break;
			case 35:
				// A missing item defaults to 2, which shows as the one-minute option; the case
				// runs on into default, which only breaks.
				tile.thirdValue = data.getIntExtra("item", 2);
			default:
				break;
			}
		}
		return consumed;
	}

	@Override
	public View getView() {
		return titleView;
	}

	/**
	 * Handles the two image codes and returns true for them; data is used without a null check, so
	 * callers must pass non-null data, as onActivityResult does.
	 */
	protected boolean handleResult(int requestCode, int resultCode, Intent data) {
		boolean rt = false;
		Activity act = activity;
		if (!(resultCode == Activity.RESULT_OK)) {
			return rt;
		}
		switch (requestCode) {
		// Forwards the picked image URI to the in-app CropImage activity with the tile-sized
		// output, and its result comes back as 22345.
		case 12345: // pick image
			Uri u = data.getData();
			Intent i = new Intent(activity, CropImage.class);
			int[] iconSize = { 2, 2 };
			computeIconSize(iconSize);
			i.putExtra("outputX", iconSize[0]);
			i.putExtra("outputY", iconSize[1]);
			i.putExtra("return-data", true);
			i.putExtra("noFaceDetection", true);
			i.putExtra("mJustCrop", true);
			i.setData(u);
			activity.startActivityForResult(i, 22345);
			rt = true;
			break;
		// This code also receives the GET_CONTENT fallback from pickImage.
		case 22345: // crop image
			// Bitmap sources are tried in turn: BitmapUtils on the intent, then the MediaStore
			// image at the data URI, then the data extra if that lookup throws.
			Bitmap bmp = BitmapUtils.getBitmap(data);
			if (bmp == null) {
				Uri dataUri = data.getData();
				try {
					bmp = MediaStore.Images.Media.getBitmap(act.getContentResolver(), dataUri);
				} catch (Exception ex) {
					ex.printStackTrace();
					bmp = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
				}
			}
			if (bmp == null) {
				bmp = BitmapUtils.getBitmap(data);
			}
			// With no bitmap the icon is loaded from the extral_info path and marked iconType 1; a
			// bitmap result is marked iconType 0.
			if (bmp != null) {
				tile.icon = bmp;
				tile.iconType = 0;
			} else {
				String path = data.getStringExtra("extral_info");
				tile.iconPath = path;
				tile.icon = BitmapUtils.loadBitmap(context, path);
				tile.iconType = 1;
			}
			int gravity = data.getIntExtra("extral_value", -1);
			if (gravity != -1) {
				tile.setGravityLow(gravity);
			}
			rt = true;
			break;
		default:
			break;
		}
		return rt;
	}

	@Override
	public void loadContent() {
	}

	/**
	 * Returns true after showing a confirm or cancel dialog when the tile's toString no longer
	 * matches the construction snapshot; otherwise it returns false without a dialog.
	 */
	@Override
	public boolean consumesBack() {
		if (!originalSnapshot.equals(tile.toString())) {
			new ThemedInputDialog(context).setTitleText(context.getString(R.string.warning)).setMessage(context.getString(R.string.warning_msg_edit_tile))
					.setPositiveButton(context.getString(R.string.ok), new ConfirmClickListener(this)).setNegativeButton(context.getString(R.string.cancel), new CancelClickListener(this)).show();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Repaints the preview and summaries from the tile each time it is shown; the parts guarded by
	 * the last-value caches skip repeat work, while layout sizes, the size summary and the
	 * extra-row summaries are always reset.
	 */
	@Override
	public void onShow() {

		updateIconDrawables();
		if (lastBgColor != tile.backColor) {
			if (tile.backColor == -1) {
				iconImageBg.setBackgroundColor(defaultBgColor);
			} else {
				iconImageBg.setBackgroundColor(tile.backColor);
			}
			lastBgColor = tile.backColor;
		}
		// Gravity-low picks the picture mode: 0 is centred with padding, 2 is fit with 10 px
		// margins, and anything else is stretched with FIT_XY.
		int gravity = tile.getGravityLow();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		// The preview background is a 120 dp square trimmed to the tile's aspect ratio by
		// computeIconMargins.
		float[] actualLengths = computeIconMargins(DensityUtils.dpToPx(context, 120), DensityUtils.dpToPx(context, 120));
		params.setMargins((int) actualLengths[0], (int) actualLengths[1], (int) actualLengths[2], (int) actualLengths[3]);
		iconImageBg.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				17.0f);
		if (gravity == 0) {
			iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Padding shrinks as span grows, e.g. if dpToPx(10) is 20 then paddingp is 20.5, and a
			// 2x1 tile gets 10 px left and right and 20 px top and bottom.
			float paddingp = DensityUtils.dpToPx(context, 5 * 2) + 0.5f;
			params2.setMargins((int) (paddingp / tile.spanX), (int) (paddingp / tile.spanY), (int) (paddingp / tile.spanX), (int) (paddingp / tile.spanY));
		} else if (gravity == 2) {
			iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			params2.setMargins(10, 10, 10, 10);
		} else {
			iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
			params2.setMargins(0, 0, 0, 0);
		}

		iconImage.setLayoutParams(params2);
		if (lastPicPosition != gravity) {
			if (gravity == 0) {
				picPositionItem.setSummary(activity.getString(R.string.center), 0, 0);
			} else if (gravity == 2) {
				picPositionItem.setSummary(activity.getString(R.string.fit), 0, 0);
			} else {
				picPositionItem.setSummary(activity.getString(R.string.extrude), 0, 0);
			}
			lastPicPosition = gravity;
		}
		// A null icon leaves whatever image the view already shows.
		if (tile.icon != null) {
			iconImage.setImageBitmap(tile.icon);
		}
		// For tiles whose low 12 type bits equal 32, the function row is hidden and the
		// second-picture row shows icon2 or a default light icon.
		if ((tile.cellType & 0xFFF) == 32) {
			showFuncItem.setVisibility(View.GONE);
			secondPicItem.setTitle(activity.getString(R.string.light_icon_text), 0, 0);
			if (tile.icon2 != null) {
				secondPicItem.setIconBitmap(tile.icon2, defaultBgColor);
			} else {
				secondPicItem.setIconResource(R.drawable.icon_cell_light, defaultBgColor);
			}
			secondPicItem.setOnClickListener(clickListener);
			secondPicItem.setVisibility(View.VISIBLE);
		}
		int fga = tile.getAlphaMid();
		int bga = tile.getAlphaLow();
		int txa = tile.getAlphaHigh();

		// The alpha summary is rebuilt only when one of the three alphas has changed since the
		// last show.
		if (!(lastFgAlpha == fga && lastBgAlpha == bga && lastTxAlpha == txa)) {
			// Text is not inverted, and nonzero values below 100 gain one, e.g. 128 gives
			// 12800/255 = 50, shown as 51, the same value TileAlphaDeskItemsClickListener sends;
			// background 255 shows 100 - 100 = 0%.
			int realtx = 100 * txa / 255;
			if (realtx > 0 && realtx < 100) {
				realtx++;
			}
			bgTransparentItem.setSummary(activity.getString(R.string.bg)
					+ (100 - 100 * bga / 255) + "%" + " " + activity.getString(R.string.fg)
					+ (100 - 100 * fga / 255) + "%" + " "
					+ activity.getString(R.string.tx)
					+ realtx +"%", 0, 0);
			lastFgAlpha = fga;
			lastBgAlpha = bga;
			lastTxAlpha = txa;
		}
		tileSizeItem.setSummary(tile.spanX + "*" + tile.spanY, 0, 0);
		openModeItem.setTitle(activity.getString(R.string.opening_mode), 0, 0);
		// Any firstValue other than 1 shows the click-to-open summary; likewise any secondValue
		// other than 1 shows the LED mode below.
		if (tile.firstValue == 1) {
			openModeItem.setSummary(activity.getString(R.string.pop_page_open), 0, 0);
		} else {
			openModeItem.setSummary(activity.getString(R.string.click_tile_open), 0, 0);
		}
		lightModeItem.setTitle(activity.getString(R.string.light_mode), 0, 0);
		if (tile.secondValue == 1) {
			lightModeItem.setSummary(activity.getString(R.string.light_screen), 0, 0);
		} else {
			lightModeItem.setSummary(activity.getString(R.string.light_led), 0, 0);
		}
		lightLongItem.setTitle(activity.getString(R.string.light_long), 0, 0);
		// thirdValue 1 to 4 picks a timeout summary, and any other value, including 0, shows
		// keep-open.
		switch (tile.thirdValue) {
		case 1:
			lightLongItem.setSummary(activity.getString(R.string.close_30_sec), 0, 0);
			break;
		case 2:
			lightLongItem.setSummary(activity.getString(R.string.close_1_min), 0, 0);
			break;
		case 3:
			lightLongItem.setSummary(activity.getString(R.string.close_3_min), 0, 0);
			break;
		case 4:
			lightLongItem.setSummary(activity.getString(R.string.close_5_min), 0, 0);
			break;
		default:
			lightLongItem.setSummary(activity.getString(R.string.keep_open), 0, 0);
			break;
		}
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}
}

/*
 * Builds and drives the editing page for a single ItemCell tile. The constructor inflates the tile
 * settings layout into the scroll view of a title layout, binds rows and click listeners, and
 * snapshots tileData.toString() so later edits can be detected. Rows and listeners launch pickers
 * with request codes; onActivityResult sends the image-pick and crop codes to handleResult first,
 * then writes other results straight into tileData and refreshes row summaries. onShow redraws the
 * preview from tileData, caching the last background colour and alpha values. consumesBack
 * compares the current tileData text with the snapshot before asking whether to save or discard.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ColorNames;
import com.welrovan.windowsphone8.cell.IconCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.cell.TimeCell;
import com.welrovan.windowsphone8.crop.CropImage;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.SettingLinear;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ItemCellSettingView implements CellSettingView {

	/**
	 * Both hold the same activity; they are package-visible because the click listeners in this
	 * package read them.
	 */
	Context context = null;
	Activity activity = null;

	private View tileView = null;
	private View titleView = null;

	private LinearLayout iconBackground = null;
	private Button selectIconButton = null;
	private FrameLayout selectIconLayout = null;
	private ImageView iconImage = null;
	private SettingLinear appNameRow = null;
	private SettingLinear picPositionRow = null;
	private SettingLinear tileSizeRow = null;
	private SettingLinear bindingAppRow = null;
	private SettingLinear bgColorRow = null;
	private SettingLinear alphaRow = null;
	private SettingLinear showFuncRow = null;
	private SettingLinear groupRow = null;
	TextView deleteButton = null;
	private TextView confirmText = null;
	private TextView cancelText = null;
	private ImageView moreImage = null;
	private ScrollView scrollView = null; 

	private LauncherSettings themeHelper = null;
	/**
	 * Edited in place by every result handler; ItemCellConfirmClickListener writes it into the
	 * result intent.
	 */
	ItemCell tileData = null;
	/**
	 * Text form of tileData taken at construction; consumesBack compares against it to detect
	 * unsaved edits.
	 */
	private String originalState = null;

	/**
	 * Text alignment names, indexed by getGravityMid() modulo the array length, so an out-of-range
	 * gravity still picks a name.
	 */
	private String[] gravityNames = null;

	/**
	 * Theme colour set in bindItems and shown whenever tileData.backColor is -1, the marker for no
	 * chosen colour.
	 */
	private int defaultColor = -1;
	/**
	 * Starts at -2 so it differs from the -1 default marker, which makes the first onShow paint
	 * the background even for a default-coloured tile.
	 */
	private int lastBgColor = -2;
	/**
	 * Last alpha triple shown in the alpha row; starting at -1 forces the first onShow to rebuild
	 * the summary unless all three getters also return -1.
	 */
	private int lastBgValue = -1;
	private int lastFgValue = -1;
	private int lastTxValue = -1;

	public ItemCellSettingView(Activity activity,  ItemCell tileData) {
		this.activity = activity;
		this.context = activity;
		this.tileData = tileData;
		// Taken before any view binding, so the snapshot reflects the tile exactly as passed in.
		this.originalState = tileData.toString();
		tileView = LayoutInflater.from(context).inflate(
				R.layout.layout_tile_setting_wp8, null);

		// The title layout holds the confirm, cancel, delete and more controls plus the scroll
		// view that will host tileView.
		titleView = LayoutInflater.from(context).inflate(R.layout.layout_set_item_title_wp8, null);
		themeHelper = new LauncherSettings(context);
		gravityNames = context.getResources().getStringArray(R.array.text_gravity);
		// Order matters: bindViews needs tileData, themeHelper and both inflated layouts, and
		// bindItems uses the views bindViews found plus gravityNames.
		bindViews();
		bindItems();

		scrollView = (ScrollView)titleView.findViewById(R.id.scroll_view); 
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false); 
		// A ScrollView accepts only one direct child, so anything the layout placed there is
		// removed before tileView is added.
		scrollView.removeAllViews();
		scrollView.addView(tileView);
	}

	/**
	 * Handles a shortcut-creation result: the shortcut's launch intent becomes the tile intent and
	 * its name becomes both title and appName.
	 */
	private void applyShortcut(Intent data) {
		Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name =data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);		
		tileData.title = name;
		tileData.appName = tileData.title;
		tileData.intent = intent;
	}

	/**
	 * Fills result with the crop output size: a quarter of the screen's shorter side per span
	 * unit, multiplied before dividing to keep integer precision. Example: a 2x1 tile on a
	 * 1080x1920 screen gives 540 by 270.
	 */
	private void computeIconSize(int[] result) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int smallSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		Intent intent = activity.getIntent();
		int outputX = intent.getIntExtra("aspectX", 2);
		int outputY = intent.getIntExtra("aspectY", 2);
		int spanX = tileData.spanX;
		int spanY = tileData.spanY;
		result[0] = spanX * smallSide / 4;
		result[1] = spanY * smallSide / 4;
	}

	// Margins that shrink the preview cell to the tile's aspect ratio.
	private float[] computeMargins(float screenWidth, float screenHeight) {

		float left = 0;
		float top = 0;
		float right = 0;
		float bottom = 0;

		float spanX = tileData.spanX;
		float spanY = tileData.spanY;

		// Ratios use float division, so 3 by 2 spans gives 1.5. Example for 2 by 1 in the 120dp
		// square: a quarter off top and bottom leaves half the height, a 2:1 box. Equal spans,
		// unlisted ratios and a spanY of 0 match nothing and keep zero margins.
		if (spanX / spanY == 2) {
			top = screenHeight / 4;
			bottom = screenHeight / 4;
		} else if (spanX / spanY == 3) {
			top = screenHeight / 3;
			bottom = screenHeight / 3;
		} else if (spanX / spanY == 4) {
			top = screenHeight * 3 / 8;
			bottom = screenHeight * 3 / 8;
		} else if (spanX / spanY == 0.5f) {
			left = screenWidth / 4;
			right = screenWidth / 4;
		} else if (spanX / spanY == 1f / 3f) {
			left = screenWidth / 3;
			right = screenWidth / 3;
		} else if (spanX / spanY == 0.25f) {
			left = screenWidth * 3 / 8;
			right = screenWidth * 3 / 8;
		} else if (spanX / spanY == 1.5f) {
			top = screenHeight/6f;
			bottom = screenHeight/6f;
		} else if (spanX / spanY == 4f / 3f) {
			top = screenHeight/8f;
			bottom = screenHeight/8f;
		} else if (spanX / spanY == 2f / 3f) {
			left = screenWidth/6f;
			right = screenWidth/6f;
		} else if (spanX / spanY == 3f / 4f) {
			left = screenWidth/8f;
			right = screenWidth/8f;
		}
		return new float[] { left, top, right, bottom };
	}

	/**
	 * Picks the white icon set when the theme wallpaper setting is non-zero and the black set
	 * otherwise, loading each at 48 by 48 under the "EditCellAct" cache key; onShow calls it on
	 * every show.
	 */
	private void updateButtonIcons() {
		if (themeHelper.getThemeWallPaper() != 0) {
			Bitmap bmp = BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_w, 48, 48, 0);
			moreImage.setImageBitmap(bmp);
			Drawable bottomDrawable = BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.confirm_btn_w, 48, 48, 0);
			confirmText.setCompoundDrawables(null, bottomDrawable, null, null);
			bottomDrawable = BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.cancel_btn_w, 48, 48, 0);
			cancelText.setCompoundDrawables(null, bottomDrawable, null, null);
		} else {
			Bitmap bmp = BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_b, 48, 48, 0);
			moreImage.setImageBitmap(bmp);
			Drawable bottomDrawable = BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.confirm_btn_b, 48, 48, 0);
			confirmText.setCompoundDrawables(null, bottomDrawable, null, null);
			bottomDrawable = BitmapCache.getDrawable(activity, "EditCellAct", R.drawable.cancel_btn_b, 48, 48, 0);
			cancelText.setCompoundDrawables(null, bottomDrawable, null, null);
		}
	}

	/**
	 * Prefers the gallery picker under request 12345, whose result handleResult forwards to
	 * CropImage. If starting it throws, for instance when no app handles ACTION_PICK, it falls
	 * back to GET_CONTENT with crop extras, whose answer returns directly as request 22345 without
	 * the CropImage step.
	 */
	final void pickImage() {
		try {
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 12345);
		} catch (Exception ignored) {
			// fall back to a generic content picker that crops itself
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			int[] result = new int[2];
			computeIconSize(result);
			intent.putExtra("outputX", result[0]);
			intent.putExtra("outputY", result[1]);
			intent.putExtra("return-data", true);

			activity.startActivityForResult(intent, 22345);
		}
	}

	/**
	 * Opens the full-size display photo stored under the given contact id; returns null when
	 * opening fails with an IOException. The caller must close the returned stream.
	 */
	public InputStream openContactPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);

		Uri photoUri = Uri.withAppendedPath(contactUri,
				ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		FileInputStream fis = null;
		AssetFileDescriptor fd;
		try {
			fd = context.getContentResolver().openAssetFileDescriptor(photoUri, "r");
			fis = fd.createInputStream();    
		} catch (IOException e) {
		}
		return fis;
	}

	/**
	 * Null streams are ignored and close errors are swallowed, so callers can pass either of two
	 * optional streams unconditionally.
	 */
	private static void closeQuietly(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Non-OK results are dropped. Image-pick and crop codes go to handleResult, the only path that
	 * returns true; each case below updates tileData and row summaries and still returns false.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap mPhoto = null;

		if (resultCode != Activity.RESULT_OK) {
			return false;
		}
		if (handleResult(requestCode, resultCode, data)) {
			return true;
		}
		switch (requestCode) {
		case 2:
			// The new span arrives packed in one int and is handed to setSpanPacked unchanged; the
			// preview and the size row catch up in onShow.
			int spanPacked = data.getIntExtra("extral_info", 65537);
			tileData.setSpanPacked(spanPacked);
			break;

		case 3:
			// A shortcut result carries its own intent and name; otherwise the chosen component is
			// looked up in the app cache for its title and launch intent.
			if (data.getBooleanExtra("extral_short_cut", false))
			{
				applyShortcut(data);
			}else{
				ComponentName component = (ComponentName) data.getParcelableExtra("extral_info");
				AppInfo appInfo = ((AnallApp)activity.getApplication()).getModel().getAppCache().findApp(component.getPackageName(), component.getClassName());
				tileData.title = appInfo.title.toString();
				tileData.appName = tileData.title;
				tileData.intent = appInfo.intent;				
			}
			bindingAppRow.setSummary(tileData.appName, 0, 0);
			// The summary is the title, the alignment name and the colour name separated by
			// spaces, the same format used in bindItems and in cases 6 and 9.
			appNameRow.setSummary(tileData.title + " " + gravityNames[tileData.getGravityMid() % gravityNames.length] + " " + ColorNames.getInstance().getColorName(tileData.textColor) , 0,Color.parseColor("#31b2e7"));
			break;
		case 4:
			// Example with 50 for all three: back and middle become 255 - 127 = 128 and front
			// becomes 127, since integer division truncates 127.5. Missing extras default to 100,
			// giving 0, 0 and 255.
			int backValue = data.getIntExtra("extral_value", 100);
			int middleValue = data.getIntExtra("extral_value1", 100);
			int frontValue = data.getIntExtra("extral_value2", 100);
			// percentages to 0..255 alpha, background and middle layers inverted
			backValue = 255 - backValue * 255 / 100;
			tileData.setAlphaLow(backValue);
			middleValue = 255 - middleValue * 255 / 100;
			tileData.setAlphaMid(middleValue);
			frontValue = frontValue * 255 / 100;
			tileData.setAlphaHigh(frontValue);
			break;

		case 1:
			// -1 means no colour chosen: the tile keeps -1 and the swatch shows the theme default;
			// the summary takes the name sent with the result.
			int color = data.getIntExtra("extral_value", -1);
			tileData.backColor = color;
			bgColorRow.setBottomColorView(color == -1 ? defaultColor : color);

			String string = data.getStringExtra("extral_name");
			bgColorRow.setSummary(string , 0, 0);
			break;

		case 5:
			// Tries three sources in turn: a Bitmap in the return-data extra,
			// BitmapUtils.getBitmap, then loading the path in extral_info. The preview image is
			// refreshed by onShow, not here.
			Bitmap photoBitmap = data.getParcelableExtra("return-data");
			if (photoBitmap == null ){
				photoBitmap = BitmapUtils.getBitmap(data);
			}
			if (photoBitmap == null) {
				String path = data.getStringExtra("extral_info");
				photoBitmap = BitmapUtils.loadBitmap(context, path);
			}

			if (tileData instanceof TimeCell)
			{
				((TimeCell) tileData).backBitmap = photoBitmap;
			}else if (tileData instanceof IconCell)
			{
				((IconCell) tileData).icon = photoBitmap;
			}

			// -1 means no position was sent, so the current low gravity stays.
			int position = data.getIntExtra("extral_value", -1);
			if(position != -1)
			{				
				tileData.setGravityLow(position);
			}
			break;
		case 6:
			int gravity = data.getIntExtra("text_gravity", 0);
			tileData.setGravityMid(gravity);
			int color1 = data.getIntExtra("text_color", -1);
			tileData.textColor = color1;
			String string1 = data.getStringExtra("text_name");
			tileData.title = string1;
			appNameRow.setSummary(tileData.title + " " + gravityNames[tileData.getGravityMid() % gravityNames.length] + " " + ColorNames.getInstance().getColorName(tileData.textColor) , 0,Color.parseColor("#31b2e7"));
			break;
		case 7:
			// A missing extra gives position 0, which onShow shows as centred.
			int position1 = data.getIntExtra("extral_value", 0);
			// Both tile kinds keep the picture position in the low gravity part; `onShow` reads it the same way.
			if (tileData instanceof TimeCell)
			{
				tileData.setGravityLow(position1);
			}else if(tileData instanceof IconCell)
			{
				tileData.setGravityLow(position1);
			}
			break;
		case 8:
			// The cast assumes an IconCell; updateGroupLabel changes the group row only for tile
			// type 6.
			boolean isEnable = data.getBooleanExtra("extral_boolean", true);
			((IconCell)tileData).setEnabled(isEnable);
			updateGroupLabel();
			break;
		case 9:
			// Result of pickContact. The contact id comes from the last path segment of the
			// returned URI, and the tile intent becomes a VIEW intent on that URI.
			if (data != null) {
				Uri result = data.getData();
				String contactId = null;
				if (result  != null)
				{
					contactId = result.getLastPathSegment();
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, result);
				Uri uri = null;
				String name = null;				
				Cursor cursor1 = null;  
				long photoId = 0;
				mPhoto = null;
				try {
					cursor1 = this.activity.getContentResolver().query(result, null, null,  null, null);
					// No cursor means nothing to read; the finally block still runs and skips the
					// close.
					if (cursor1 == null) {
						return false;
					}

					if (cursor1.moveToFirst()) {
						int i = cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
						name = cursor1.getString(i);						
						// photoId is the contact row's _id, which openContactPhoto uses to find
						// the display photo.
						photoId = cursor1.getLong(cursor1.getColumnIndex("_id"));
						uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
						InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri); 
						// Both streams are opened, but above API 13 only the display photo is
						// decoded and otherwise only the openContactPhotoInputStream stream; both
						// are closed afterwards.
						InputStream displayInput = android.os.Build.VERSION.SDK_INT > 13 ? openContactPhoto(photoId) : null;
						mPhoto = BitmapFactory.decodeStream(android.os.Build.VERSION.SDK_INT > 13 ? displayInput : input);
						closeQuietly(displayInput);
						closeQuietly(input);

						int width =((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

						// Photos wider than a quarter of the screen shrink to a quarter of their
						// own size: a 720-pixel-wide photo on a 1080-pixel screen exceeds 270 and
						// becomes 180 wide.
						if (mPhoto != null && mPhoto.getWidth()> width /4)
						{
							mPhoto = Bitmap.createScaledBitmap(mPhoto, mPhoto.getWidth() / 4, mPhoto.getHeight() / 4, true);
						}					
						// Without a display name the tile stays unchanged, photo included; with
						// one, the title and summaries update, and only an IconCell takes the
						// decoded photo.
						if (name != null) {
							
							tileData.title = name;
							tileData.intent = intent;
							appNameRow.setSummary(tileData.title + " "+gravityNames[tileData.getGravityMid() % gravityNames.length] + " " + ColorNames.getInstance().getColorName(tileData.textColor), 0,Color.parseColor("#31b2e7"));

							showFuncRow.setSummary(tileData.title, 0, 0);							

							if (tileData instanceof IconCell )
							{
								if (mPhoto!= null)
								{
									((IconCell)tileData).icon = mPhoto;
									iconImage.setImageBitmap(((IconCell)tileData).icon);
								}
							}
						}
					} 
				} finally {
					if (cursor1 != null) {
						cursor1.close();
					}
				}
			}			
			break;
		}
		return false;
	}

	/**
	 * Returns the title layout, which already hosts tileView in its scroll view.
	 */
	@Override
	public View getView() {
		return titleView;
	}

	/**
	 * Handles the two image steps. 12345 is a gallery pick: its URI goes to CropImage sized by
	 * computeIconSize, and the crop answers as 22345. Both codes return true even when no bitmap
	 * arrives; every other code returns false.
	 */
	protected boolean handleResult(int requestCode, int resultCode, Intent data) {
		Activity activity = this.activity;
		if (resultCode != Activity.RESULT_OK) {
			return false;
		} else {
			switch (requestCode) {
			case 12345: { // Photo Picker
				Uri uri = data.getData();
				Intent i = new Intent(this.activity, CropImage.class);

				int[] result = new int[2];
				computeIconSize(result);
				
				i.putExtra("outputX", result[0]);
				i.putExtra("outputY", result[1]);

				i.putExtra("return-data", true);
				i.putExtra("noFaceDetection", true); // no face detection
				i.putExtra("mJustCrop", true);
				i.setData(uri);
				this.activity.startActivityForResult(i, 22345);
				return true;
			}
			case 22345: {
				// Bitmap sources in order: BitmapUtils.getBitmap, the image behind the returned
				// URI, the data extra when loading that image throws, then BitmapUtils.getBitmap
				// once more.
				Bitmap bmp = (Bitmap) BitmapUtils.getBitmap(data);
				if (bmp == null) {
					Uri dataUri = data.getData();
					try {
						bmp = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), dataUri);
					} catch (Exception e) {
						e.printStackTrace();
						Bundle extras = data.getExtras();
						bmp = (Bitmap) extras.get("data");
					}
				}

				if (bmp == null) {
					bmp = BitmapUtils.getBitmap(data);
				}

				if (bmp != null) {					
					// Only a tile that already holds a bitmap of its kind takes the new one and
					// refreshes the preview; a tile without one is left as it is.
					if (tileData instanceof TimeCell && ((TimeCell)tileData).backBitmap != null)
					{
						((TimeCell) tileData).backBitmap = bmp;
						iconImage.setImageBitmap(((TimeCell) tileData).backBitmap);

					}else if(tileData instanceof IconCell && ((IconCell)tileData).icon != null)
					{
						((IconCell) tileData).icon = bmp;
						iconImage.setImageBitmap(((IconCell) tileData).icon);
					}
				} else {
					String path = data.getStringExtra("extral_info");
				}
				// Position handling matches case 5: -1 keeps the current low gravity.
				final int position = data.getIntExtra("extral_value", -1);
				if (position != -1) {
					tileData.setGravityLow(position);
				}
				return true;
			}
			}
		}
		return false;
	}	

	/**
	 * Relies on toString covering every edited field. Unchanged text returns false; otherwise a
	 * dialog offers OK, which returns the tile as RESULT_OK, or Cancel, which finishes with
	 * RESULT_CANCELED, and true is returned.
	 */
	@Override
	public boolean consumesBack() {
		String now = tileData.toString();
		if (originalState.equals(now))
		{
			return false;
		}

		final ThemedInputDialog dialog = new ThemedInputDialog(context);
		dialog.setTitleText(context.getString(R.string.warning))
		.setMessage(context.getString(R.string.warning_msg_edit_tile))
		.setPositiveButton(context.getString(R.string.ok),new ItemCellConfirmClickListener(this))
		.setNegativeButton(context.getString(R.string.cancel), new ItemCellCancelClickListener(this))
		.show();
		return true;
	}

	@Override
	public void loadContent() {

	}

	@Override
	public LinearLayout[] getSideViews() {
		// This page supplies no side views and returns null rather than an empty array.
		return null;
	}

	@Override
	public void onShow() {
		updateButtonIcons();

		// The background is repainted only when backColor has changed since the last show; -1
		// selects the theme default.
		if (lastBgColor != tileData.backColor)
		{
			if (tileData.backColor == -1)
			{
				iconBackground.setBackgroundColor(defaultColor);
			}else{
				iconBackground.setBackgroundColor(tileData.backColor);
			}
			lastBgColor = tileData.backColor;
		}

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
		// The preview area is a 120dp square; computeMargins shrinks it to the tile's aspect
		// ratio.
		float[] margins = computeMargins(DensityUtils.dpToPx(context, 120), DensityUtils.dpToPx(context, 120));
		fp.setMargins((int)margins[0], (int)margins[1], (int)margins[2], (int)margins[3]);

		iconBackground.setLayoutParams(fp);

		iconImage.setScaleType(ImageView.ScaleType.FIT_XY);

		if (tileData instanceof TimeCell && ((TimeCell)tileData).backBitmap != null)
		{
			iconImage.setImageBitmap(((TimeCell) tileData).backBitmap);
		}else if(tileData instanceof IconCell && ((IconCell)tileData).icon != null)
		{
			iconImage.setImageBitmap(((IconCell) tileData).icon);
		}

		// Stays -1 for tiles that are neither TimeCell nor IconCell, leaving the image layout
		// untouched.
		int gravityPosition = -1;
		if (tileData instanceof TimeCell)
		{
			gravityPosition = tileData.getGravityLow();
		}else if (tileData instanceof IconCell){
			gravityPosition = tileData.getGravityLow();
		}

		if (gravityPosition != -1)
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
			// Position 0 centres with a margin of 10dp plus 0.5 divided by each span: at density 2
			// that is 20.5, so a 2x1 tile gets 10 pixels left and right and 20 top and bottom
			// after truncation.
			if (gravityPosition == 0) {
				picPositionRow.setSummary(activity.getString(R.string.center), 0, 0);
				iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				float margin = DensityUtils.dpToPx(context, 10) +0.5f;				
				lp.setMargins((int)( margin / tileData.spanX), (int)( margin / tileData.spanY), (int)( margin / tileData.spanX), (int)( margin / tileData.spanY));

			} else if (gravityPosition == 2) {
				picPositionRow.setSummary(activity.getString(R.string.fit), 0, 0);
				iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);		
				lp.setMargins(10, 10, 10, 10);
			}else {
				picPositionRow.setSummary(activity.getString(R.string.extrude), 0, 0);
				iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
				lp.setMargins(0, 0, 0, 0);
			}

			iconImage.setLayoutParams(lp);
		}

		// The middle alpha is read as bg and the low alpha as fg, then swapped again below, so the
		// row's bg figure comes from the low part and fg from the middle, matching case 4.
		int bgProgress = tileData.getAlphaMid();
		int fgProgress = tileData.getAlphaLow();
		int txProgress = tileData.getAlphaHigh();

		if (lastBgValue != bgProgress || 
				lastFgValue != fgProgress ||
				lastTxValue != txProgress)
		{
			// Example: a low alpha of 128 gives 128*100/255 = 50, so bg shows 50%; a high alpha of
			// 127 gives 49, which the step below raises to 50, while 0 and 100 are left as they
			// are.
			int bgValue = fgProgress * 100 / 255;
			int fgValue = bgProgress * 100 / 255;
			int txValue = txProgress * 100 / 255;
			if (txValue > 0 && txValue < 100)
			{
				txValue +=1;
			}
			alphaRow.setSummary(activity.getString(R.string.bg)+(100 - bgValue)+"% "+activity.getString(R.string.fg)+(100 - fgValue)+"% "+activity.getString(R.string.tx)+txValue+"%", 0, 0);
			lastBgValue = bgProgress;
			lastFgValue = fgProgress;
			lastTxValue = txProgress;
		}

		// Refreshed on every show because case 2 can change the spans.
		tileSizeRow.setSummary(tileData.spanX + "*" + tileData.spanY, 0, 0);

		// With no stored appName, tiles of types other than 1 and 37 show the title of the app
		// their intent's component points to, if the app cache knows it; otherwise the row keeps
		// its earlier summary.
		if(tileData.appName == null)
		{
			if((tileData.cellType & 0xfff) != 1 && (tileData.cellType & 0xfff) != 37){
				if (tileData .intent != null)
				{
					ComponentName component = tileData.intent.getComponent();
					AppInfo appName = ((AnallApp) activity.getApplication()).getModel().getAppCache().findApp(component.getPackageName(), component.getClassName());					
					if (appName != null)
					{
						bindingAppRow.setSummary(appName.title.toString(), 0, 0);
					}				
				}
			}
		}else{
			bindingAppRow.setSummary(tileData.appName, 0, 0);
		}
	}

	/**
	 * Finds the views and applies theme colours: white text with one background colour when the
	 * theme wallpaper setting is non-zero, black text with another otherwise.
	 */
	protected void bindViews() {
		iconImage = (ImageView) tileView.findViewById(R.id.icon_img);
		selectIconButton = (Button) tileView.findViewById(R.id.select_icon_btn);
		selectIconLayout = (FrameLayout) tileView.findViewById(R.id.select_icon);
		iconBackground = (LinearLayout) tileView.findViewById(R.id.icon_img_bg);
		appNameRow = (SettingLinear) tileView.findViewById(R.id.app_name_linear);
		picPositionRow = (SettingLinear) tileView.findViewById(R.id.pic_position_linear);
		tileSizeRow = (SettingLinear) tileView.findViewById(R.id.set_tile_size);
		bindingAppRow = (SettingLinear) tileView.findViewById(R.id.binding_app);
		bgColorRow = (SettingLinear) tileView.findViewById(R.id.tile_bg_color);
		alphaRow = (SettingLinear) tileView.findViewById(R.id.tile_bg_transparent);
		showFuncRow = (SettingLinear) tileView.findViewById(R.id.tile_show_func);
		groupRow = (SettingLinear) tileView.findViewById(R.id.tile_show_group);
		deleteButton = (TextView) titleView.findViewById(R.id.delete_btn);
		confirmText = (TextView) titleView.findViewById(R.id.confirm_btn_text);
		cancelText = (TextView) titleView.findViewById(R.id.cancel_btn_text);
		moreImage = (ImageView) titleView.findViewById(R.id.show_content_linear);
		moreImage.setOnClickListener(new DeleteToggleClickListener(this));

		LinearLayout bottomLinear = (LinearLayout) titleView.findViewById(R.id.confirm_bottom);
		bottomLinear.setVisibility(View.VISIBLE);
		bottomLinear.setOnClickListener(clickListener);

		if (themeHelper.getThemeWallPaper() != 0) {
			confirmText.setTextColor(Color.WHITE);
			cancelText.setTextColor(Color.WHITE);
			deleteButton.setTextColor(Color.WHITE);
			bottomLinear.setBackgroundColor(Color.parseColor("#313131"));
			selectIconLayout.setBackgroundColor(Color.parseColor("#313131"));
		}else{
			confirmText.setTextColor(Color.BLACK);
			cancelText.setTextColor(Color.BLACK);
			deleteButton.setTextColor(Color.BLACK);
			bottomLinear.setBackgroundColor(Color.parseColor("#dddddd"));
			selectIconLayout.setBackgroundColor(Color.parseColor("#dddddd"));
		}

		showFuncRow.setVisibility(View.VISIBLE);

		// Icon picking and picture position stay visible only for tile types 4, 5, 6 and 37 (the
		// low 12 bits of cellType); type 37 then hides picture position too, leaving it for 4, 5
		// and 6.
		if ((tileData.cellType & 0xfff) != 4 && (tileData.cellType & 0xfff) != 6
				&& (tileData.cellType & 0xfff) != 5 && (tileData.cellType & 0xfff) != 37)
		{
			selectIconLayout.setVisibility(View.GONE);
			picPositionRow.setVisibility(View.GONE);
		}

		if (tileData != null) {
			if ((tileData.cellType & 0xfff) == 37 && picPositionRow != null)
			{
				picPositionRow.setVisibility(View.GONE);
			}			
		}
	}
	
	/**
	 * One EditCellClickListener serves the icon picker, several rows, the bottom bar, and confirm
	 * and cancel. Field initialisers run before the constructor body, so it is already set when
	 * bindViews and bindItems use it, although it is declared after them.
	 */
	private View.OnClickListener clickListener = new EditCellClickListener(this);

	protected void bindItems() {
		// Read here, before any onShow, because bindItems and onShow both fall back to it for a
		// backColor of -1.
		defaultColor = themeHelper.getThemeColor();
		selectIconButton.setOnClickListener(clickListener);
		selectIconLayout.setOnClickListener(clickListener);
		appNameRow.setTitle(activity.getString(R.string.apps_name), 0, 0);
		appNameRow.setSummary(tileData.title + " "+gravityNames[tileData.getGravityMid() % gravityNames.length] + " " + ColorNames.getInstance().getColorName(tileData.textColor), 0, Color.parseColor("#31b2e7"));
		appNameRow.setOnClickListener(new ItemCellTextStyleClickListener(this));
		picPositionRow.setTitle(activity.getString(R.string.icon_position), 0, 0);
		picPositionRow.setOnClickListener(clickListener);
		tileSizeRow.setTitle(activity.getString(R.string.set_cell_size), 0, 0);
		tileSizeRow.setSummary(tileData.spanX + "*" + tileData.spanY, 0, 0);
		tileSizeRow.setOnClickListener(new ItemCellSizeClickListener(this));
		tileSizeRow.setVisibility(View.GONE);
		bindingAppRow.setTitle(activity.getString(R.string.binding_app), 0, 0);

		bindingAppRow.setSummary(tileData.appName == null ? "" : tileData.appName, 0, 0);
		bindingAppRow.setOnClickListener(clickListener);
		bgColorRow.setTitle(activity.getString(R.string.tile_background_color), 0, 0);
		if (tileData.backColor == -1)
		{
			bgColorRow.setBottomColorView(defaultColor);			
			bgColorRow.setSummary(ColorNames.getInstance().getColorName(defaultColor), 0, 0);
		}else{
			bgColorRow.setBottomColorView(tileData.backColor);			
			bgColorRow.setSummary(ColorNames.getInstance().getColorName(tileData.backColor), 0, 0);
		}
		bgColorRow.setOnClickListener(clickListener);
		alphaRow.setTitle(activity.getString(R.string.tile_alpha), 0, 0);

		// Placeholder percentages; the first onShow replaces them with values from tileData.
		alphaRow.setSummary(activity.getString(R.string.bg)+"100% "+activity.getString(R.string.fg)+"100% "+activity.getString(R.string.tx)+"100%", 0, 0);
		alphaRow.setOnClickListener(new TransparencyClickListener(this));

		// Extra rows per tile type (low 12 bits): 5 gets a gallery action, 6 a group toggle and
		// contact refresh, 7 and 8 lose the binding row, and 37 loses it and gets a label action;
		// other types keep the defaults.
		switch (tileData.cellType & 0xfff) {
		case 5:
			showFuncRow.setTitle(activity.getString(R.string.specail_mn), 0, 0);
			showFuncRow.setSummary(activity.getString(R.string.add_and_delete_dyn_tile_pic), 0, 0);
			showFuncRow.setOnClickListener(new GalleryClickListener(this));
			break;
		case 6:			
			groupRow.setVisibility(View.VISIBLE);
			groupRow.setTitle(activity.getString(R.string.group_contacts), 0, 0);					
			updateGroupLabel();
			groupRow.setOnClickListener(new GroupContactsClickListener(this));

			showFuncRow.setTitle(activity.getString(R.string.refresh_contacts), 0, 0);	
			showFuncRow.setSummary(activity.getString(R.string.refresh_contacts_about), 0, 0);						
			showFuncRow.setOnClickListener(new ItemCellRefreshClickListener(this));
			break;
		case 7:					
		case 8:
			bindingAppRow.setVisibility(View.GONE);
			break;
		case 37:
			bindingAppRow.setVisibility(View.GONE);
			showFuncRow.setTitle(activity.getString(R.string.set_new_contacts_label), 0, 0);					
			showFuncRow.setSummary(tileData.title, 0, 0);						
			showFuncRow.setOnClickListener(new HandlerClickListener(this));
			break;
		}

		deleteButton.setOnClickListener(new ItemCellRemoveTileClickListener(this));
		confirmText.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
	}

	/**
	 * Answered in onActivityResult case 9; if no activity can take the pick, the exception is
	 * printed and nothing else happens.
	 */
	public void pickContact() {
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("vnd.android.cursor.dir/contact");
		try {
			activity.startActivityForResult(i, 9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Only type 6 tiles show the group row; the cast assumes such a tile is an IconCell, and the
	 * summary reads open_over when it is enabled and close_over otherwise.
	 */
	void updateGroupLabel() {
		
		if( (tileData.cellType & 0xfff) == 6)
		{
			int id = R.string.close_over;
			if(((IconCell)tileData).isEnabled())
				id = R.string.open_over;
			groupRow.setSummary(activity.getString(id), 0, 0);						
		}
	}
}

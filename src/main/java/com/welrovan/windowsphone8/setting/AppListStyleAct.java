/*
 * Lets the user choose one of four app list styles, stored in AppThemeSettings as index 0 to 3.
 * Each style has a radio button and a preview image. Checking a button or tapping an image goes
 * through selectRadio and setThemeAppList with the same index, so the two controls stay in step.
 * The preview bitmaps come from BitmapCache under the tag "AppListStyleAct" and are dropped by
 * that tag in onDestroy. notifyLauncherActivity inflates and binds the layout, then registers it
 * as a page.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.settings.AppThemeSettings;

public class AppListStyleAct extends ViewPageAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private RadioButton radioStyle1 = null;
	private RadioButton radioStyle2 = null;
	private RadioButton radioStyle3 = null;
	private RadioButton radioStyle4 = null;
	private ImageView radioimg01 = null;
	private ImageView radioimg02 = null;
	private ImageView radioimg03 = null;
	private ImageView radioimg04 = null;
	private AppThemeSettings settings3 = null;
	private View contentView = null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the previews loaded in bindViews, since every one of them was stored under this
		// tag.
		BitmapCache.removeKeysContaining("AppListStyleAct");
	}
	
	/**
	 * The buttons are kept exclusive by hand: clear all four, then check the chosen one. Each
	 * uncheck fires onCheckedChanged with false, which is ignored. The final setChecked(true)
	 * re-enters onCheckedChanged only when the button was not already checked, and the nested pass
	 * finds it checked and stops.
	 */
	private void selectRadio(RadioButton radio) {
		radioStyle1.setChecked(false);
		radioStyle2.setChecked(false);
		radioStyle3.setChecked(false);
		radioStyle4.setChecked(false);
		radio.setChecked(true);
	}

	private void initViews() {
		// The layout must be inflated and settings3 created before bindViews, which looks up views
		// in contentView and reads settings3.
		contentView = LayoutInflater.from(this).inflate(R.layout.act_app_list_style_choose_wp8, null);
		settings3 = new AppThemeSettings(this);
		bindViews();
	}

	private void bindViews() {
		radioStyle1 = (RadioButton) contentView.findViewById(R.id.radio1);
		radioStyle2 = (RadioButton) contentView.findViewById(R.id.radio2);
		radioStyle3 = (RadioButton) contentView.findViewById(R.id.radio3);
		radioStyle4 = (RadioButton) contentView.findViewById(R.id.radio4);
		radioStyle1.setOnCheckedChangeListener(this);
		radioStyle2.setOnCheckedChangeListener(this);
		radioStyle3.setOnCheckedChangeListener(this);
		radioStyle4.setOnCheckedChangeListener(this);
		
		radioStyle1.setTextColor(getTextColorList());
		radioStyle2.setTextColor(getTextColorList());
		radioStyle3.setTextColor(getTextColorList());
		radioStyle4.setTextColor(getTextColorList());

		radioimg01 = (ImageView) contentView.findViewById(R.id.radio_img_01);
		radioimg02 = (ImageView) contentView.findViewById(R.id.radio_img_02);
		radioimg03 = (ImageView) contentView.findViewById(R.id.radio_img_03);
		radioimg04 = (ImageView) contentView.findViewById(R.id.radio_img_04);
		
		// A wallpaper setting of 0 loads the _w preview set; any other value loads the _b set.
		if(settings3.getThemeWallPaper()==0){
		radioimg01.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.wp8_w, 150, 244, 0));
		radioimg02.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.win8_w, 150, 244, 0));
		radioimg03.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.android_w, 150, 244, 0));
		radioimg04.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.applist_style4_w, 150, 244, 0));
		}else{
			radioimg01.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.wp8_b, 150, 244, 0));
			radioimg02.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.win8_b, 150, 244, 0));
			radioimg03.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.android_b, 150, 244, 0));
			radioimg04.setImageBitmap(BitmapCache.getResourceBitmap(this, "AppListStyleAct", R.drawable.applist_style4_b, 150, 244, 0));
		}
		radioimg01.setBackgroundColor(Color.parseColor("#959595"));
		radioimg02.setBackgroundColor(Color.parseColor("#959595"));
		radioimg03.setBackgroundColor(Color.parseColor("#959595"));
		radioimg04.setBackgroundColor(Color.parseColor("#959595"));
		radioimg01.setOnClickListener(this);
		radioimg02.setOnClickListener(this);
		radioimg03.setOnClickListener(this);
		radioimg04.setOnClickListener(this);
		// The listeners are already attached, so checking the stored style here also runs
		// onCheckedChanged and writes the same index back. A stored value outside 0 to 3 leaves no
		// button checked.
		switch (settings3.getThemeAppList()) {
		case 0:
			radioStyle1.setChecked(true);
			break;
		case 1:
			radioStyle2.setChecked(true);
			break;
		case 2:
			radioStyle3.setChecked(true);
			break;
		case 3:
			radioStyle4.setChecked(true);
			break;
		default:
			break;
		}
		// The page background follows the inherited settings object: black for a nonzero
		// wallpaper, white for 0.
		int color = settings.getThemeWallPaper()!=0?Color.BLACK:Color.WHITE;
		contentView.findViewById(R.id.linear_bg).setBackgroundColor(color);
	}

	@Override
	protected void notifyLauncherActivity() {
		initViews();
		addPage(getString(R.string.app_list_style), contentView);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button counts; the unchecks caused by selectRadio arrive with
		// isChecked false.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio1:
				selectRadio(radioStyle1);
				settings3.setThemeAppList(0);
				break;
			case R.id.radio2:
				selectRadio(radioStyle2);
				settings3.setThemeAppList(1);
				break;
			case R.id.radio3:
				selectRadio(radioStyle3);
				settings3.setThemeAppList(2);
				break;
			case R.id.radio4:
				selectRadio(radioStyle4);
				settings3.setThemeAppList(3);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping a preview selects the matching radio button. When that button was not already
		// checked, its own callback also stores the index.
		switch (v.getId()) {
		case R.id.radio_img_01:
			selectRadio(radioStyle1);
			settings3.setThemeAppList(0);
			break;
		case R.id.radio_img_02:
			selectRadio(radioStyle2);
			settings3.setThemeAppList(1);
			break;
		case R.id.radio_img_03:
			selectRadio(radioStyle3);
			settings3.setThemeAppList(2);
			break;
		case R.id.radio_img_04:
			selectRadio(radioStyle4);
			settings3.setThemeAppList(3);
			break;
		default:
			break;
		}
	}

}

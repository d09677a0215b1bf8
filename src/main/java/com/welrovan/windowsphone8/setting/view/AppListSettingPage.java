/*
 * Builds the app-list settings page. The constructor inflates the layout and gives each
 * SettingLinear row a title, a summary and a click listener that receives this page. It then wraps
 * the layout in the OverScrollView that getView returns. Values are read from and written to an
 * AppThemeSettings instance, and data returned from the row screens arrives through
 * onActivityResult under request codes 33 to 37. onShow re-reads the settings each time the page
 * appears and uses the saved* fields to skip rows whose value hasn't changed. While the stored
 * icon color is -1, a picked icon color stays only in pickedIconColor until request 36 turns the
 * follow-theme switch off.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ColorNames;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.view.OverScrollView;
import com.welrovan.windowsphone8.view.SettingLinear;

public class AppListSettingPage implements ThemePage{
	
	/**
	 * Inflated layout holding every row; it is the child of scrollView, and scrollView is what
	 * getView hands out.
	 */
	private View pageView = null;
	
	private SettingLinear styleItem = null;
	private SettingLinear refreshItem = null;
	private SettingLinear themeColorWithThemeItem = null;
	private SettingLinear iconBgColorItem = null;
	private SettingLinear iconBgAlphaItem = null;
	private SettingLinear textColorItem;
	private SettingLinear letterItem;
	private SettingLinear hiddenAppsItem;
	private SettingLinear searchHiddenItem;
	
	AppThemeSettings appListSettings = null;
	
	Activity activity = null;
	Context context = null;
	
	private OverScrollView scrollView = null;
	
	/**
	 * True when the stored icon color isn't -1. bindItems, onShow and request 36 set it, and it
	 * chooses the icon-color title color in bindItems and request 36.
	 */
	boolean overEnabled = false;
	
	/**
	 * Icon color copied from settings at each onShow; -1 means the follow-theme row shows
	 * open_over.
	 */
	private int themeBgColor = -1;
	/**
	 * Theme color read in onShow and used as the fallback icon color in request 36; it stays 0
	 * until the first onShow.
	 */
	private int defaultIconColor = 0;
	/**
	 * Last color from the icon-color picker (request 33), or -1 for none; it wins over stored
	 * colors in onShow. A picked 0xffffffff equals -1 and so counts as none.
	 */
	private int pickedIconColor = -1;
	/**
	 * Starts at -2 so it differs from -1 (0xffffffff). The first onShow therefore refreshes the
	 * row unless the stored text color is exactly -2.
	 */
	private int savedTextColor = -2;
	/**
	 * Like the two alpha fields below, it starts at -1, so the first onShow writes the summary
	 * unless the stored value is -1.
	 */
	private int savedLockTheme = -1;
	private int savedBgAlpha = -1;
	private int savedFgAlpha = -1;
	
	public AppListSettingPage(Activity activity) {
		this.activity = activity;
		this.context = activity;
		// Inflated with a null parent, so pageParam below supplies the layout params when the view
		// joins scrollView.
		pageView = LayoutInflater.from(context).inflate(R.layout.layout_app_list_setting_wp8, null);
		findViews();
		// The settings must exist before bindItems, which reads them, and findViews must already
		// have filled the row fields.
		appListSettings = new AppThemeSettings(context);
		bindItems();
		
		// Fills the scroll view in both directions, with weight 1.
		LinearLayout.LayoutParams pageParam = DensityUtils.createLinearParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		scrollView = new OverScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(pageView, pageParam);
	}
	
	private void findViews(){
		styleItem = (SettingLinear)pageView.findViewById(R.id.select_app_list_style);
		refreshItem = (SettingLinear)pageView.findViewById(R.id.refresh_app_list);
		themeColorWithThemeItem = (SettingLinear)pageView.findViewById(R.id.icon_bg_color_with_theme);
		iconBgColorItem = (SettingLinear)pageView.findViewById(R.id.icon_bg_color);
		iconBgAlphaItem = (SettingLinear)pageView.findViewById(R.id.icon_bg_alpha);
		textColorItem = (SettingLinear) pageView.findViewById(R.id.app_text_color);
		letterItem = (SettingLinear)pageView.findViewById(R.id.letter_retrieval);
		hiddenAppsItem = (SettingLinear)pageView.findViewById(R.id.hidden_apps);
		searchHiddenItem = (SettingLinear)pageView.findViewById(R.id.search_hidden_app);
	}
	
	/**
	 * Sets each row's initial title, summary and listener; onShow later overwrites most of these
	 * summaries with the stored values.
	 */
	private void bindItems(){
		styleItem.setTitle(activity.getString(R.string.app_list_style), 0,0);
		styleItem.setSummary(activity.getString(R.string.lock_theme_01_extra), 0,0);
		styleItem.setOnClickListener(new AppListStyleClickListener(this));
		
		refreshItem.setTitle(activity.getString(R.string.refresh_applist), 0,0);
		refreshItem.setSummary(activity.getString(R.string.refresh_app_list), 0,0);
		refreshItem.setOnClickListener(new RefreshClickListener(this));
		
		themeColorWithThemeItem.setTitle(activity.getString(R.string.icon_bg_color_same_as_theme), 0,0);
		if(appListSettings.getAppIconColor() == -1){
			//没开启主题色设置
			themeColorWithThemeItem.setSummary(activity.getString(R.string.open_over), 0,0);
			overEnabled = false;
		}
		else{
			//开启主题色设置
			themeColorWithThemeItem.setSummary(activity.getString(R.string.close_over), 0,0);
			overEnabled = true;
		}
		themeColorWithThemeItem.setOnClickListener(new DeskColorClickListener(this));
		
		// The third setTitle argument is 0 while overEnabled, otherwise the #a0a0a0 color; request
		// 36 recomputes it.
		iconBgColorItem.setTitle(activity.getString(R.string.app_icon_color), 0,overEnabled?0:Color.parseColor("#a0a0a0"));
		// onShow replaces this red and its name with the picked, theme or stored color.
		iconBgColorItem.setBottomColorView(Color.RED);
		iconBgColorItem.setSummary(activity.getString(R.string.red), 0,0);
		iconBgColorItem.setOnClickListener(new IconColorClickListener(this));
		
		iconBgAlphaItem.setTitle(activity.getString(R.string.icon_bg_alpha), 0,0);
		// Both values start at 0%; onShow fills in the stored alphas.
		iconBgAlphaItem.setSummary(activity.getString(R.string.bg)+"0%"+" "+activity.getString(R.string.fg)+"0%", 0,0);
		iconBgAlphaItem.setOnClickListener(new IconAlphaDeskItemsClickListener(this));
		
		textColorItem.setTitle(activity.getString(R.string.color_of_applist), 0,0);
		textColorItem.setBottomColorView(Color.GREEN);
		textColorItem.setSummary("绿色", 0,0);
		textColorItem.setOnClickListener(new AppListColorClickListener(this));
		
		letterItem.setTitle(activity.getString(R.string.navigation), 0,0);
		if(appListSettings.getThemeAppHeader()){
			letterItem.setSummary(activity.getString(R.string.open_over), 0,0);
		}
		else{
			letterItem.setSummary(activity.getString(R.string.close_over), 0,0);
		}
		letterItem.setOnClickListener(new AppIndexClickListener(this));
		
		hiddenAppsItem.setTitle(activity.getString(R.string.invisible_applist), 0,0);
		hiddenAppsItem.setSummary(activity.getString(R.string.set_hidden_apps), 0,0);
		hiddenAppsItem.setOnClickListener(new HiddenAppPickClickListener(this));
		
		searchHiddenItem.setTitle(activity.getString(R.string.search_hidden_app), 0,0);
		// No summary here; onShow sets it from isSearchHiddenApp.
		searchHiddenItem.setOnClickListener(new SearchHiddenDeskItemsClickListener(this));
	}
	
	/**
	 * Returns true only for request codes 33–37 with a non-cancelled result and non-null data;
	 * anything else returns false and changes nothing.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		boolean ret = false;
		if(resultCode != Activity.RESULT_CANCELED && data != null){
			switch(requestCode){
			case 33:
				// A missing extra defaults to 0xffffffff (-1), which pickedIconColor treats as no
				// pick.
				int value = data.getIntExtra("extral_value", 0xffffffff);
				iconBgColorItem.setBottomColorView(value);
				pickedIconColor = value;
				// Written only when the stored color isn't -1; otherwise the pick waits in
				// pickedIconColor until request 36 applies it.
				if(appListSettings.getAppIconColor() != -1){
					appListSettings.setAppIconColor(value);
				}
				String color_name = data.getStringExtra("extral_name");
				iconBgColorItem.setSummary(color_name, 0, 0);
				ret = true;
				break;
			case 34:
				int text_value = data.getIntExtra("extral_value", 0xffffffff);
				textColorItem.setBottomColorView(text_value);
				savedTextColor = text_value;
				appListSettings.setThemeAppTextColor(text_value);
				String text_color_name = data.getStringExtra("extral_name");
				textColorItem.setSummary(text_color_name, 0, 0);
				ret = true;
				break;
			case 35:
				// The summary follows the header flag already stored, and the same value is
				// written back; nothing is read from data.
				boolean enalbed = appListSettings.getThemeAppHeader();
				if(enalbed){
					letterItem.setSummary(activity.getString(R.string.open_over), 0, 0);
				}
				else{
					letterItem.setSummary(activity.getString(R.string.close_over), 0, 0);
				}
				appListSettings.setThemeAppHeader(enalbed);
				ret = true;
				break;
			case 36:
				// A missing extral_boolean counts as true.
				boolean open = data.getBooleanExtra("extral_boolean", true);
				if(open){
					themeColorWithThemeItem.setSummary(activity.getString(R.string.open_over), 0, 0);
					// 0xffffffff is -1 as an int, so this stores the value that bindItems and
					// onShow show as open_over.
					appListSettings.setAppIconColor(0xffffffff);
					overEnabled = false;
				}
				else{
					themeColorWithThemeItem.setSummary(activity.getString(R.string.close_over), 0, 0);
					// Turning the switch off restores the picked color, otherwise the theme color
					// from the last onShow (0 if onShow hasn't run yet).
					if(pickedIconColor != -1){
						appListSettings.setAppIconColor(pickedIconColor);
					}
					else{
						appListSettings.setAppIconColor(defaultIconColor);
					}
					overEnabled = true;
				}
				if(overEnabled){
					// The enabled title color depends on the wallpaper setting: black when
					// getThemeWallPaper() is 0, 0xffffffff otherwise.
					iconBgColorItem.setTitle(activity.getString(R.string.app_icon_color), 0,
							appListSettings.getThemeWallPaper() ==0?Color.BLACK:0xffffffff);
				}
				else{
					iconBgColorItem.setTitle(activity.getString(R.string.app_icon_color), 0,Color.parseColor("#a0a0a0"));
				}
				ret = true;
				break;
			case 37:
				// Picker values are stored inverted: bg 30 is saved as 70, and onShow later shows
				// 100 - 70 = 30%. The row summary isn't updated here.
				int bg = data.getIntExtra("extral_value", 0);
				int fg = data.getIntExtra("extral_value1", 0);
				appListSettings.setAppBgAlpha(100 - bg);
				appListSettings.setAppFgAlpha(100 - fg);
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public View getView() {
		return scrollView;
	}

	@Override
	public void loadContent() {
		
	}

	@Override
	public boolean consumesBack() {
		return false;
	}

	/**
	 * Refreshes the rows from appListSettings each time the page appears, covering the rows that
	 * onActivityResult leaves untouched.
	 */
	@Override
	public void onShow() {
		themeBgColor = appListSettings.getAppIconColor();
		defaultIconColor = appListSettings.getThemeColor();
		// Icon color priority is the picked color, then the theme color when the stored value is
		// -1, then the stored color. For example, stored -1 and no pick shows defaultIconColor.
		if(pickedIconColor != -1){
			iconBgColorItem.setBottomColorView(pickedIconColor);
			iconBgColorItem.setSummary(ColorNames.getInstance().getColorName(pickedIconColor), 0, 0);
		}
		else if(themeBgColor == -1){	
			iconBgColorItem.setBottomColorView(defaultIconColor);
			iconBgColorItem.setSummary(ColorNames.getInstance().getColorName(defaultIconColor), 0, 0);
		}
		else{
			iconBgColorItem.setBottomColorView(themeBgColor);
			iconBgColorItem.setSummary(ColorNames.getInstance().getColorName(themeBgColor), 0, 0);
		}
		
		int style = appListSettings.getThemeAppList();
		// Skips the row when the style is unchanged. A style outside 0–3 keeps the old summary but
		// still updates savedLockTheme.
		if(savedLockTheme != style){
			switch(style){
			case 0:
				styleItem.setSummary(activity.getString(R.string.lock_theme_01_extra), 0,0);
				break;
			case 1:
				styleItem.setSummary(activity.getString(R.string.lock_theme_02), 0,0);
				break;
			case 2:
				styleItem.setSummary(activity.getString(R.string.lock_theme_03), 0,0);
				break;
			case 3:
				styleItem.setSummary(activity.getString(R.string.lock_theme_04), 0,0);
				break;
			}
			savedLockTheme = style;
		}
		
		if(themeBgColor == -1){
		    //没开启主题色设置
			themeColorWithThemeItem.setSummary(activity.getString(R.string.open_over), 0,0);
			overEnabled = false;
		}
		else{
			//开启主题色设置
			themeColorWithThemeItem.setSummary(activity.getString(R.string.close_over), 0,0);
			overEnabled = true;
		}
		
		int textColor = appListSettings.getThemeAppTextColor();
		if(savedTextColor != textColor){
			textColorItem.setBottomColorView(textColor);
			textColorItem.setSummary(ColorNames.getInstance().getColorName(textColor), 0, 0);
			savedTextColor = textColor;
		}
		
		int bgAlpha = appListSettings.getAppBgAlpha();
		int fgAlpha = appListSettings.getAppFgAlpha();
		// A change in either alpha rewrites both percentages; stored 70 and 40 show bg 30% and fg
		// 60%.
		if(savedBgAlpha != bgAlpha || savedFgAlpha != fgAlpha){
			iconBgAlphaItem.setSummary(activity.getString(R.string.bg)+(100 - bgAlpha)+"%"+" "+activity.getString(R.string.fg)+(100 - fgAlpha)+"%", 0,0);
			savedBgAlpha = bgAlpha;
			savedFgAlpha = fgAlpha;
		}
		
		// The header and search-hidden rows are rewritten on every show without a cached
		// comparison.
		if(appListSettings.getThemeAppHeader()){
			letterItem.setSummary(activity.getString(R.string.open_over), 0,0);
		}
		else{
			letterItem.setSummary(activity.getString(R.string.close_over), 0,0);
		}
		
		if(appListSettings.isSearchHiddenApp()){
			searchHiddenItem.setSummary(activity.getString(R.string.open_over), 0,0);
		}
		else{
			searchHiddenItem.setSummary(activity.getString(R.string.close_over), 0,0);
		}
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}

}

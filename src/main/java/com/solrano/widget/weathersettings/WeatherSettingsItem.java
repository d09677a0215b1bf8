/*
 * Builds the settings menu view for one weather widget element and routes every edit to the
 * WeatherWidgetConfig it wraps. createMenuView picks its rows from the element type code. Every
 * type ends with a current-location button. setup must run first, because it sets the paddings and
 * the cityStore that createMenuView reads. Drop-down rows share one DropDownClickListener, and
 * toggles each get a ToggleClickListener. The icon-pack and location pickers pass this object as
 * listener, with request codes 258 and 259 that onActivityResult checks.
 */
package com.solrano.widget.weathersettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.DrawableIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.AppPreferences;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;
import com.talnotor.statusbar.DropDowmLinearLayout;
import com.solrano.widget.weather.WeatherWidgetConfig;

public class WeatherSettingsItem extends MenuItem implements com.solrano.widget.ActivityResultListener {

	/**
	 * Package-private so the click listeners in this package can write choices into it. It is the
	 * same object as item, cast.
	 */
	WeatherWidgetConfig weatherConfig;
	
	private int paddingSmall;
	private int paddingLarge;
	
	/**
	 * Assigned only by createButton with id 2. onActivityResult uses it to refresh the location
	 * text, so createMenuView must have run before a location result arrives.
	 */
	private Button locationButton;
	private AppPreferences cityStore;
	
	public WeatherSettingsItem(Context context, WidgetItem widgetItem) {
		super(context);
		this.item = widgetItem;
		// widgetItem must be a WeatherWidgetConfig, or this cast throws ClassCastException.
		this.weatherConfig = (WeatherWidgetConfig)item;
		
	}

	@Override
	public View createMenuView() {
		
		int type = this.weatherConfig.getElementType();
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(paddingLarge, 0, paddingLarge, paddingLarge);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// The name toggles read bit 0 for city and bit 1 for country. For example, flag 2 shows
		// city off and country on.
		if (type==769)
		{
			int flag = weatherConfig.getShowName();
			container.addView(createToggleRow(StringResources.enable_city, (flag & 1) == 1));
			container.addView(createToggleRow(StringResources.enable_country, (flag & 2) >> 1 == 1));
			container.addView(createSubtitleView(StringResources.location_separator_style, paddingLarge));
			// Edits to the label text are reported through LabelTextWatcher. The top margin is 5dp
			// converted to pixels.
			container.addView(createTextInput(this.weatherConfig.getLabel(), (int)DensityUtils.dpToPx(this.context, 5.0f)));
		}
		else if (type == 773)
		{
			container.addView(createSubtitleView(StringResources.select_display_way, paddingSmall));
			// The selected index is the stored type minus one. For example, showType 2 preselects
			// index 1, the icon entry.
			container.addView(createDropDownRow(new int[] {StringResources.enable_text, StringResources.enable_icon}
			,weatherConfig.getShowType()-1));
			container.addView(createSubtitleView(StringResources.select_date, paddingSmall));
			container.addView(createDropDownRow(new int[] {
					StringResources.select_date_day_1,
					StringResources.select_date_day_2,
					StringResources.select_date_day_3,
					StringResources.select_date_day_4,
					StringResources.select_date_day_5,
					StringResources.select_date_day_6,
					StringResources.select_date_day_7,
			}
			,weatherConfig.getDateType()-1));
			container.addView(createSubtitleView(StringResources.icon_pack, paddingSmall));
			// Button id 1 marks the icon-pack button, and id 2 the location button created below.
			container.addView(createButton(this.context.getString(StringResources.select_icon_pack), 1));
		}
		else if (type == 774 || type == 775)
		{
			// Types 774 and 775 offer only the day selection.
			container.addView(createSubtitleView(StringResources.select_date, paddingSmall));
			container.addView(createDropDownRow(new int[] {
					StringResources.select_date_day_1,
					StringResources.select_date_day_2,
					StringResources.select_date_day_3,
					StringResources.select_date_day_4,
					StringResources.select_date_day_5,
					StringResources.select_date_day_6,
					StringResources.select_date_day_7,
			}
			,weatherConfig.getDateType()-1));
		}
		else if (type== 770 ||
				type== 771 ||
				type== 772)
		{
			// The five temperature formats correspond to show types 1 to 5 in list order.
			container.addView(createSubtitleView(StringResources.temp_format, paddingSmall));
				
			container.addView(createDropDownRow(new int[] {
					StringResources.temp_format_hide,
					StringResources.temp_format_celsius,
					StringResources.temp_format_celsius_c,
					StringResources.temp_format_fahrenheit,
					StringResources.temp_format_fahrenheit_f
			}
			,weatherConfig.getShowType()-1));
			container.addView(createSubtitleView(StringResources.select_date, paddingSmall));
			container.addView(createDropDownRow(new int[] {
					StringResources.select_date_day_1,
					StringResources.select_date_day_2,
					StringResources.select_date_day_3,
					StringResources.select_date_day_4,
					StringResources.select_date_day_5,
					StringResources.select_date_day_6,
					StringResources.select_date_day_7,
			}
			,weatherConfig.getDateType()-1));
		}
			
		// Every type, including codes not matched above, gets this location subtitle and button.
		container.addView(createSubtitleView(StringResources.current_location, paddingSmall));
		container.addView(createButton(currentLocationName(), 2));
		
		return container;
		
	}
	
	private View createToggleRow(int textId, boolean isOn)
	{
		LinearLayout toggleRowLayout = new LinearLayout(this.context);
		toggleRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		toggleRowLayout.setPadding(0, paddingLarge, 0, 0);
		toggleRowLayout.addView(createLabelView(textId));
		ImageView checkIcon = new ImageView(this.context);
		// textId serves as both the view id and the item id the listener compares against
		// enable_city and enable_country.
		checkIcon.setOnClickListener(new ToggleClickListener(this, textId, checkIcon));
		checkIcon.setId(textId);
		setCheckIcon(checkIcon, isOn);
		toggleRowLayout.addView(checkIcon);
		return toggleRowLayout;
	}
	
	private View createButton(String text, int buttonId)
	{
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(0, (int)DensityUtils.dpToPx(this.context, 5f), 0, 0);
		Button button = new Button(this.context);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(0xffffffff);
		button.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
		button.setBackgroundResource(DrawableIds.button_white);
		button.setLayoutParams(buttonParams);
		button.setOnClickListener(new ButtonClickListener(this, buttonId));
		// Only the location button is remembered, so onActivityResult can update its text.
		if (buttonId==2)
			this.locationButton = button;
		return button;
	}
	
	@Override
	public void setup() {
		id = 12289;
		title = this.context.getResources().getString(StringResources.item_weather_set);
		this.configured = true;
		// Large padding is 15dp and small padding is 10dp, both converted to pixels once here and
		// reused by every row builder.
		paddingLarge = (int) DensityUtils.dpToPx(this.context, 15f);
		paddingSmall = (int) DensityUtils.dpToPx(this.context, 10f);
		this.cityStore = new AppPreferences(this.context);
		
	}
	
	/**
	 * 显示图标样式菜单
	 */
	final void showIconPicker(int requestCode)
	{
		// The code sent is always 258, the value onActivityResult checks for an icon-pack result.
		// The requestCode argument is not used.
		weatherConfig.bind(258, this);
	}
	
	final void showLocationPicker()
	{
		weatherConfig.requestLocation(259, this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with non-null data is handled. Code 258 stores the icon_type extra,
		// defaulting to 1. Code 259 refreshes the button from the stored city name and reloads the
		// weather.
		if (resultCode == Activity.RESULT_OK)
		{
			if (data!=null && requestCode == 258)
			{
				int iconType = data.getIntExtra("icon_type", 1);
				this.weatherConfig.setIconType(iconType);
			}
			else if (data!=null && requestCode == 259)
			{
				this.locationButton.setText(currentLocationName());
				this.weatherConfig.reloadWeather();
			}
			
		}
	}
    
    private View createLabelView(int textId)
    {
    	TextView labelView = new TextView(this.context);
    	labelView.setTextSize(16);
    	labelView.setTextColor(0xFFFFFFFF);
    	labelView.setText(textId);
    	labelView.setSingleLine();
    	labelView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    	return labelView;
    }
    
    private View createSubtitleView(int text, int topMargin)
    {
    	LinearLayout.LayoutParams subtitleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	subtitleLayout.setMargins(0, topMargin, 0, 0);
    	TextView subtitleView = new TextView(this.context);
    	subtitleView.setTextSize(16);
    	subtitleView.setTextColor(0xff8d8d8d);
    	subtitleView.setText(text);
    	subtitleView.setSingleLine();
    	subtitleView.setLayoutParams(subtitleLayout);
    	return subtitleView;
    }

    private View createTextInput(String textValue, int topMargin)
    {
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// A zero or negative topMargin leaves the params' default margins.
    	if (topMargin > 0)
    	{
    		params.setMargins(0, topMargin, 0, 0);
    	}
    	EditText editText = new EditText(this.context);
    	editText.setBackgroundColor(0xFF626262);
    	editText.setTextColor(0xFFFFFFFF);
    	editText.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
    	editText.setText(textValue);
    	editText.setLayoutParams(params);
    	editText.setSingleLine();
    	editText.addTextChangedListener(new LabelTextWatcher(this));
    	return editText;
    }
    
    private View createDropDownRow(int[] items, int selectedIndex)
    {
    	DropDowmLinearLayout dropDown = new DropDowmLinearLayout(this.context, null);
    	dropDown.setMarginsDp(0, 5, 0, 0);
    	// All drop-down rows share the single dropDownClickListener, which tells the items apart
    	// by view id.
    	dropDown.addItems(items, dropDownClickListener);
    	dropDown.setExpandedAt(selectedIndex, false);
    	return dropDown;
    }
    
    /**
     * Tests the masked bits without shifting, so any nonzero result counts as set. For example,
     * flagSet 3 with flagbit 1 gives true.
     */
    boolean isFlagSet(int flagSet, int flagbit)
    {
    	return hasFlag(flagSet, flagbit, false);
    }
    
    /**
     * With shifted set, the masked value is shifted right by one before testing.
     */
    boolean hasFlag(int flagSet, int flagbit, boolean shifted)
    {
    	boolean hasFlag;
    	if (shifted)
    	{
    		
    		// For flagbit 2 the shift turns the masked 2 into 1. For example, flagSet 2 gives (2 &
    		// 2) >> 1 = 1, which is true.
    		hasFlag =  ((flagSet & flagbit) >> 1) == 0? false: true;
    	}
    	else
    	{
    		hasFlag =  (flagSet & flagbit) == 0? false: true;
    	}
    	return hasFlag;
    }
    
    /**
     * One instance is shared by every drop-down row. The field initializer runs during
     * construction, so it exists before createMenuView.
     */
    private View.OnClickListener dropDownClickListener = new DropDownClickListener(this);
    
    private String currentLocationName()
    {
    	String location = this.cityStore.getCityName();
    	// Falls back to the current_location label when no city name is stored or the stored name
    	// is empty.
    	if (TextUtils.isEmpty(location))
    		location = this.context.getString(StringResources.current_location);
    	return location;
    }
}

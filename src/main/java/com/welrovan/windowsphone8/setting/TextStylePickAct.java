/*
 * Edits a tile's label text, alignment, color and, when the caller sends one, a special text mode,
 * and returns them on back. initViews reads the launching extras into fields, and bindViews wires
 * the edit box, the position row, the color row and, when "special_fun_text_type" is present, a
 * radio group. The position and color rows pass clicks to their listeners. onActivityResult stores
 * the results of request codes 2 and 1, and onResume draws them. onKeyDown writes the current
 * fields into the launching intent with RESULT_OK.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ColorNames;

public class TextStylePickAct extends ViewPageAct {
	
	LinearLayout specialFunLayout;
	
	private View contentView;
	/**
	 * Must be -1, which hides the position row, or 0 to 2, used as an index into gravityLabels
	 * (left, center, right).
	 */
	int gravity = 0;
	/**
	 * Chosen tile text color, kept apart from the inherited textColor that the edit box and radio
	 * labels use.
	 */
	private int textColor3 = 0;
	private String colorName = null;
	private String textName = null;
	private String[] gravityLabels = null;
	
	EditText textEdit = null;
	private TextView positionText = null;
	private LinearLayout colorLayout = null;
	private View colorPreview = null;
	private TextView colorNameText = null;
	
	/**
	 * -1 when the caller sent no special mode; then no radio group is built and no mode is
	 * returned.
	 */
	int specialFunType = -1;
	/**
	 * Allowed special mode values; the index of the matching value is the radio button that starts
	 * checked.
	 */
	int[] specialFunValues = new int[] {0, 1};

	private void initViews() {
		contentView = LayoutInflater.from(this).inflate(R.layout.layout_tile_text_setting_wp8, null);
		
		gravity = getIntent().getIntExtra("text_gravity", 0);
		// An incoming 3 is treated as left, index 0.
		if (gravity == 3) {
			gravity = 0;
		}
		// The default -1 is Color.WHITE as an ARGB int.
		textColor3 = getIntent().getIntExtra("text_color", -1);
		colorName = ColorNames.getInstance().getColorName(textColor3);
		textName = getIntent().getStringExtra("text_name");
		gravityLabels = new String[]{
				getString(R.string.left),
				getString(R.string.center),
				getString(R.string.right)
		};
		bindViews();
	}

	private void bindViews() {
		
		textEdit = (EditText) contentView.findViewById(R.id.edit_text);
		textEdit.setBackgroundResource(this.getEditBackground());
		textEdit.setTextColor(textColor);
		textEdit.setText(textName);
		
		positionText = (TextView) contentView.findViewById(R.id.position_text);
		positionText.setBackgroundResource(this.getButtonBackground());
		positionText.setTextColor(this.getTextColorList());
		positionText.setOnClickListener(new TextStyleSettingClickListener(this));
		
		colorLayout = (LinearLayout) contentView.findViewById(R.id.color_linear);
		colorLayout.setBackgroundResource(this.getButtonBackground());
		colorLayout.setOnClickListener(new ColorPickClickListener(this));
		
		colorPreview = contentView.findViewById(R.id.color_view);
		colorNameText = (TextView) contentView.findViewById(R.id.color_text);
		colorNameText.setTextColor(this.getTextColorList());
		

		specialFunType = getIntent().getIntExtra("special_fun_text_type", -1);
		// buildSpecialFunSection enables or disables textEdit, so textEdit must already be bound
		// before this call.
		if (specialFunType != -1) {
			buildSpecialFunSection(specialFunType);
			((LinearLayout)contentView
					.findViewById(R.id.main_linear))
					.addView(specialFunLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
	}
	
	private RadioGroup createRadioGroup(int groupTag, String[] value, int checkResId) {
		RadioGroup groups = new RadioGroup(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		groups.setLayoutParams(layoutParams);
		
		for (int i = 0; i < value.length; i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.layout_set_item_radiobutton_wp8, null);
			radioButton.setLayoutParams(layoutParams);
			radioButton.setText(value[i]);
			// Ids run upward from groupTag, so tag 0 with two labels gives ids 0 and 1.
			radioButton.setId(groupTag + i);
			radioButton.setTextSize(26);
			if (i == checkResId) {
				radioButton.setChecked(true);
			}
			// ColorStateList uses the first state set that matches, so the checked entry must come
			// before the plain enabled one; checked buttons show #31b2e7 and the others show
			// textColor.
			radioButton.setTextColor(new ColorStateList(new int[][] { 
					new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 
					new int[] {android.R.attr.state_enabled} }, new int[] {
							Color.parseColor("#31b2e7"),
							textColor}));
			groups.addView(radioButton);
		}
		groups.setOnCheckedChangeListener(new TextStyleCheckListener(this));
		return groups;
	}
	
	private void buildSpecialFunSection(int dataValue) {
		specialFunLayout = new LinearLayout(this);
		specialFunLayout.setOrientation(LinearLayout.VERTICAL);
		
		int pad = (int)DensityUtils.dpToPx(this, 10);
		TextView specialTitle = new TextView(this);
		specialTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		specialTitle.setPadding(0, pad * 2, 0, 0);
		specialTitle.setText(R.string.special_fun_tile_text_title);
		specialTitle.setTextColor(0xff535353);
		specialTitle.setTextSize(16);
		
		specialFunLayout.addView(specialTitle);
		
		String[] specialFunValue = getResources().getStringArray(R.array.cell_fun_tile_text);
		
		int checkedGroup = 0;
		// Values with no match keep index 0; for example, 1 selects index 1 and enables editing,
		// while 0 or any other value selects index 0 and disables it.
		for (int i = 0; i < specialFunValues.length; i++) {
			if (specialFunValues[i] == dataValue) {
				checkedGroup = i;
			}
		}
		switch (checkedGroup) {
		case 0:
			textEdit.setEnabled(false);
			break;
		case 1:
			textEdit.setEnabled(true);
			break;
		default:
			break;
		}
		
		// One button per label from the cell_fun_tile_text array, with checkedGroup as the one
		// that starts checked.
		RadioGroup typeGroup = createRadioGroup(0, specialFunValue, checkedGroup);
		
		specialFunLayout.addView(typeGroup);
	}
	
	@Override
	protected void notifyLauncherActivity() {
		initViews();
		addPage(getString(R.string.facade_settings), contentView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results and missing data are dropped without calling super.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				// Request 1 returns a color and its name, and request 2 returns a gravity index;
				// onResume, which runs after this, redraws both.
				textColor3 = data.getIntExtra("extral_value", -1);
				colorName = data.getStringExtra("extral_name");
				break;
			case 2:
				gravity = data.getIntExtra("extral_value", 0);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent result = getIntent();
			// Only the first back press writes the result, and the edit text is read at that
			// moment so typed changes are returned.
			textName = textEdit.getText().toString();
			result.putExtra("text_color", textColor3);
			result.putExtra("text_gravity", gravity);
			result.putExtra("text_name", textName);
			if (specialFunType != -1) {
				result.putExtra("special_fun_text_type", specialFunType);
			}
			setResult(RESULT_OK, result);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// -1 hides the position row entirely.
		if (gravity != -1) {
			positionText.setText(gravityLabels[gravity]);
		}else {
			contentView.findViewById(R.id.position_text_linear).setVisibility(View.GONE);
		}
		
		int mode = settings.getThemeWallPaper();
		// A color of 0 shows a translucent swatch; black on a dark theme and white on the light
		// theme get an outlined drawable so the swatch stays visible against the page.
		if(textColor3 != 0){
			if(mode != 0 && textColor3 == Color.BLACK){
				colorPreview.setBackgroundResource(R.drawable.stroke_white);
			}else if(mode == 0 && textColor3 == Color.WHITE){
				colorPreview.setBackgroundResource(R.drawable.stroke_black);
			}else{
				colorPreview.setBackgroundColor(textColor3);
			}
		}else{
			colorPreview.setBackgroundResource(R.drawable.translucent);
		}
		colorNameText.setText(colorName);
	}
	
}

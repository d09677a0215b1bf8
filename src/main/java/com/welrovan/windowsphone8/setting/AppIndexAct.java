/*
 * Builds the settings page for the app index header: a row with an on/off SeekButton, plus a style
 * label and a two-item dropdown that are shown only while the toggle is on. notifyLauncherActivity
 * creates the vertical container and the AppThemeSettings instance that initViews reads, so both
 * must exist before initViews runs; the finished container is then registered through addPage.
 * Toggle changes are passed to AppIndexToggleListener together with the label and dropdown.
 * Dropdown picks are passed to AppIndexDropDownClickListener; both listeners receive this
 * activity.
 */
package com.welrovan.windowsphone8.setting;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.statusbar.DropDowmLinearLayout;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.setting.view.SeekButton;

public class AppIndexAct extends ViewPageAct {
	private LinearLayout container;
	private TextView statusText;
	AppThemeSettings settings2;

	/**
	 * Shows or hides both views together and sets the status text to open or close. statusText
	 * must already be bound, which initViews does before it first calls this.
	 */
	void setToggleState(View v,View v2,boolean checked) {
		int visible = checked?View.VISIBLE:View.GONE;
		v.setVisibility(visible);
		v2.setVisibility(visible);
		if (checked) {
			statusText.setText(getString(R.string.open));
		} else {
			statusText.setText(getString(R.string.close));
		}
	}
	private void initViews() {
		// 12dp converted to pixels and rounded; at a density of 2.0 this gives 24, so the labels
		// get 12 on the left and 24 above and below.
		int pad = (int) Math.round(DensityUtils.dpToPx(this, 12));

		TextView mName = new TextView(this);
		mName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mName.setPadding(pad / 2, pad, 0, pad);
		mName.setText(R.string.navigation_bg_style);
		mName.setTextColor(0xFF535353);
		mName.setTextSize(16);
		
		int[] textArr = {R.string.navigation_bg_blod, R.string.navigation_bg_box};
		// Index 0 is the bold item and 1 the box item, matching the order of textArr.
		int selectId = settings2.isAppIndexBold() ? 0:1;
		DropDowmLinearLayout drop = new DropDowmLinearLayout(this,null);
		drop.addItems(textArr, new AppIndexDropDownClickListener(this));
		drop.setExpandedAt(selectId, false);
		
		LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8, null);
		root.setPadding(0, 0, pad, 0);
		TextView mSwitchName = (TextView) root.findViewById(R.id.set_item_text);
		mSwitchName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mSwitchName.setPadding(pad / 2, pad, 0, pad);
		mSwitchName.setText(R.string.navigation);
		mSwitchName.setTextColor(0xFF535353);
		mSwitchName.setTextSize(16);
		

		statusText = (TextView) root.findViewById(R.id.set_item_about);
		statusText.setTextColor(textColor);
		statusText.setPadding(pad, 0, 0, 0);
		boolean isCheck = settings2.getThemeAppHeader();
		if (isCheck) {
			statusText.setText(getString(R.string.open));
		} else {
			statusText.setText(getString(R.string.close));
		}
		// Hides the label and dropdown at startup when the header setting is off, so the first
		// screen matches the switch state.
		setToggleState(mName,drop,isCheck);
		SeekButton seeker = (SeekButton) root.findViewById(R.id.set_item_btn);
		seeker.setVisibility(View.VISIBLE);
		seeker.setState(isCheck);
		seeker.setFitColor(settings.getThemeColor());
		// A nonzero wallpaper setting selects theme color 20 for the switch; otherwise it uses 10.
		if (settings.getThemeWallPaper() != 0) {
			seeker.setThemeColor(20);
		} else {
			seeker.setThemeColor(10);
		}
		seeker.setOnTouchOverListener(new AppIndexToggleListener(this, mName, drop));
		
		container.addView(root);
		container.addView(mName);
		container.addView(drop);
	}

	@Override
	protected void notifyLauncherActivity() {
		
		titleView.setText(R.string.wp8_navigation);
		container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		settings2 = new AppThemeSettings(this);
		initViews();
		addPage(getString(R.string.wp8_navigation), container);
	}
}

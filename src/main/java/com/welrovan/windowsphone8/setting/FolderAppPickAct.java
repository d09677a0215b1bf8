/*
 * Lets the user choose which installed apps belong to a folder cell. onCreate reads the folder
 * from the Intent or, failing that, from the application's pending-object slot. It then builds a
 * title bar with a filter button and a list of all cached apps sorted by LetterComparator. The
 * filter button and the five popup options share one click listener, and filterIndex remembers
 * which option is highlighted. Pressing back writes the adapter's selected apps into the folder
 * and returns it as an OK result.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.adapter.LetterComparator;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.adapter.FolderAppChooseAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class FolderAppPickAct extends NoSearchAct {
	private FolderCell folder;
	FolderAppChooseAdapter appAdapter;
	private LinearLayout rootLayout;
	private LinearLayout titleBar;
	/**
	 * Half of the smaller screen dimension; the filter button and the popup are both 15px narrower
	 * than this.
	 */
	private int popupWidth;
	PopupWindow filterPopup;
	TextView filterButton;
	/**
	 * Index 0-4 of the highlighted popup option; it is set to 4 when hidden apps are unlocked.
	 */
	int filterIndex;
	private TextView filterOption5;
	private TextView filterOption4;
	private TextView filterOption3;
	private TextView filterOption2;
	private TextView filterOption1;
	/**
	 * Becomes true once a result with extral_enable set has been received, and is passed to the
	 * adapter when the list is built.
	 */
	boolean showHidden;

	private View.OnClickListener clickListener = new FolderFilterClickListener(
			FolderAppPickAct.this);

	/**
	 * Builds the whole UI into rootLayout, so rootLayout, popupWidth and folder must already be
	 * set, as onCreate does before calling it.
	 */
	private void notifyLauncherActivity() {
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(-1, -2);
		titleBar = new LinearLayout(this);
		titleBar.setLayoutParams(blp);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		
		titleBar.setBackgroundResource(com.welrovan.windowsphone8.R.drawable.bg_set_title);
		
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.weight = 1;
		TextView row1 = new TextView(this);
		row1.setLayoutParams(params);
		row1.setText(R.string.choose_app);
		row1.setTextColor(Color.WHITE);
		row1.setTextAppearance(this, com.welrovan.windowsphone8.R.style.textAppearanceTitle);
		
		row1.setTextSize(18);
		row1.setGravity(Gravity.CENTER_VERTICAL);
		row1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_title_sub, 0, 0, 0);
		titleBar.addView(row1);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(popupWidth - 15, -2);
		lp.setMargins(0, 10, 0, 10);
		filterButton = new TextView(this);
		filterButton.setLayoutParams(lp);
		filterButton.setGravity(Gravity.CENTER_VERTICAL);
		filterButton.setTextColor(Color.GRAY);
		filterButton.setBackgroundResource(R.drawable.btn_dialog_title_ringht);
		filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.btn_dialog_title_down, 0);
		filterButton.setPadding(20, 10, 10, 10);
		filterButton.setId(19);
		filterButton.setOnClickListener(clickListener);
		filterButton.setText(R.string.preview_all_app);
		titleBar.addView(filterButton);
		rootLayout.addView(titleBar);
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		View layouta = mInflater.inflate(com.welrovan.windowsphone8.R.layout.layout_list, null);

		ListView view = (ListView) layouta;
		LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(-1, -1, 1);
		// clone makes a shallow copy, so sorting reorders only this activity's list and not the
		// shared app-cache list.
		ArrayList<AppInfo> _Items = ((AnallApp) getApplication()).getModel().getAppCache().entries;
		ArrayList<AppInfo> _NItems = (ArrayList<AppInfo>) _Items.clone();
		Collections.sort(_NItems, new LetterComparator());
		appAdapter = new FolderAppChooseAdapter(this,_NItems, folder, showHidden);
		
		view.setLayoutParams(listLp);
		view.setAdapter(appAdapter);
		rootLayout.addView(view);
	}

	/**
	 * The first call inflates the filter popup, shows it under the button and highlights option 1.
	 * Later calls toggle it: a visible popup is dismissed, and a hidden one is shown again with
	 * every option black except the one at filterIndex, which turns blue. An index outside 0-4
	 * leaves all options black.
	 */
	final void updateBarService() {
		if (filterPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View popupView = inflater.inflate(R.layout.dialog_filter_apps,
					null);
			filterPopup = new PopupWindow(popupView, popupWidth - 15,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.showAsDropDown(filterButton);
			filterIndex = 0;
			filterOption1 = (TextView) popupView
					.findViewById(R.id.dialog_filter_btn_01);
			filterOption1.setOnClickListener(clickListener);
			filterOption2 = (TextView) popupView
					.findViewById(R.id.dialog_filter_btn_02);
			filterOption2.setOnClickListener(clickListener);
			filterOption3 = (TextView) popupView
					.findViewById(R.id.dialog_filter_btn_03);
			filterOption3.setOnClickListener(clickListener);
			filterOption4 = (TextView) popupView
					.findViewById(R.id.dialog_filter_btn_04);
			filterOption4.setOnClickListener(clickListener);
			filterOption5 = (TextView) popupView
					.findViewById(R.id.dialog_filter_btn_05);
			filterOption5.setOnClickListener(clickListener);
			filterOption1.setTextColor(getResources().getColor(R.color.blue));
		} else {
			if (filterPopup.isShowing()) {
				filterPopup.dismiss();
			} else {
				filterPopup.showAsDropDown(filterButton);
				filterOption1.setTextColor(Color.BLACK);
				filterOption2.setTextColor(Color.BLACK);
				filterOption3.setTextColor(Color.BLACK);
				filterOption4.setTextColor(Color.BLACK);
				filterOption5.setTextColor(Color.BLACK);
				switch (filterIndex) {
				case 0:
					filterOption1.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 1:
					filterOption2.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 2:
					filterOption3.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 3:
					filterOption4.setTextColor(getResources().getColor(R.color.blue));
					break;
				case 4:
					filterOption5.setTextColor(getResources().getColor(R.color.blue));
					break;
				}
			}
		}
	}
	
	/**
	 * True only when hidden apps are not already shown and a hidden-app password has been set.
	 */
	final boolean canShowHidden() {
		return !showHidden && !TextUtils.isEmpty(settings.getHiddenAppPassword());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 1001 that carries data is handled here. A true
		// extral_enable switches the list to flagged apps and highlights the fifth filter option.
		if (requestCode == 1001
				&& resultCode == RESULT_OK && data != null) {
			if (data != null) {
				showHidden = data.getBooleanExtra("extral_enable", false);
				if (showHidden) {
					filterIndex = 4;
					appAdapter.filterFlagged();
					filterButton.setText(R.string.preview_hidden_apps);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		folder = (FolderCell) ItemCell.fromIntent(getIntent());
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(0xFFE9E9E9);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		rootLayout.setLayoutParams(lp);
		popupWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		// For example, a 1080x1920 display gives a minimum of 1080, which is halved to 540.
		popupWidth = (int) (Math.min(popupWidth, height) * 0.5);

		setContentView(rootLayout);
		// A folder from the Intent is parked in the application's pending slot; when the Intent
		// carries none, the parked folder is taken back instead.
		if (folder != null) {
			AnallApp.getInstance().setPendingObject(folder);
		} else {
			Object obj = AnallApp.getInstance().takePendingObject();
			if (obj != null && obj instanceof FolderCell) {
				folder = (FolderCell) obj;
			}
		}
		notifyLauncherActivity();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is released here, so it is not used after the activity is destroyed.
		appAdapter.clear();
		appAdapter = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press, repeated or not, returns the folder with the adapter's current
		// selection as its children, so leaving by back always reports OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent resultIntent = new Intent();
			folder.children = appAdapter.getSelectedItems();
			folder.writeToIntent(resultIntent);
			setResult(RESULT_OK, resultIntent);
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Lets the user name a theme, choose a category and upload it. onCreate reads the name and path
 * extras and derives colors from the wallpaper mode. It then wires the views in
 * notifyLauncherActivity and starts a SessionTask whose callback is ShareMessageHandler.
 * loadClasses turns a ThemeClassRequest into a drop-down of categories, and classId holds the
 * chosen one. uploadTheme packs classId, themeKey, the name and themeValue into a key=value string
 * for a KeyValueTask, and createProgressDialog builds the upload dialog; the listener classes
 * receive this activity to reach these package-private members.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.statusbar.DropDowmLinearLayout;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.remote.ThemeClassRequest;
import com.welrovan.windowsphone8.server.BatchTask;
import com.welrovan.windowsphone8.server.KeyValueTask;
import com.welrovan.windowsphone8.server.SessionTask;
import com.welrovan.windowsphone8.setting.view.ThemeCategory;

import java.util.ArrayList;

public class ShareThemeAct extends NoSearchAct {
	/**
	 * Category id sent with the upload; it is 0 until loadClasses succeeds and then starts at the
	 * first category's id.
	 */
	int classId;
	String themePath;
	String themeName;
	String themeKey;
	int themeValue;
	BatchTask batchTask;
	private int themeMode;
	private TextView titleText;
	private TextView infoText;
	EditText themeNameEdit;
	LinearLayout rootLayout;
	private Button confirmButton;
	private Button cancelButton;
	private TextView confirmText;
	private TextView cancelText;
	private int backgroundColor;
	private int textColor;
	private LinearLayout classLayout;

	/**
	 * A single listener shared by every category item in the drop-down.
	 */
	private View.OnClickListener itemClickListener = new ShareTabClickListener(
			this);

	/**
	 * Reads the colors that onCreate computes, so it must run after they are set.
	 */
	private void notifyLauncherActivity() {
		rootLayout=(LinearLayout)this.findViewById(R.id.ll_root);
		titleText=(TextView)this.findViewById(R.id.tv_title);
		infoText=(TextView)this.findViewById(R.id.tv_info);
		themeNameEdit=(EditText)this.findViewById(R.id.et_theme_name);
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		confirmText=(TextView)this.findViewById(R.id.btn_confirm_text);
		cancelText=(TextView)this.findViewById(R.id.btn_cancel_text);
		classLayout=(LinearLayout)this.findViewById(R.id.ll_class);
		LinearLayout bottomLayout=(LinearLayout)this.findViewById(R.id.ll_bottom);
		Button moreBtn=(Button)this.findViewById(R.id.btn_show_more);
		
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.setBackgroundColor(backgroundColor);
		titleText.setTextColor(textColor);
		infoText.setTextColor(textColor);
		confirmText.setTextColor(textColor);
		cancelText.setTextColor(textColor);
		
		// Any non-zero mode gets the dark bottom bar and the _w button drawables; mode 0 gets the
		// light bar and the _b drawables.
		if (themeMode != 0) {
			bottomLayout.setBackgroundColor( Color.parseColor("#313131"));
			confirmButton.setBackgroundResource(R.drawable.confirm_btn_w);
			cancelButton.setBackgroundResource(R.drawable.cancel_btn_w);
			moreBtn.setBackgroundResource(R.drawable.more_btn_w);
		}else {
			bottomLayout.setBackgroundColor(Color.parseColor("#dddddd"));
			confirmButton.setBackgroundResource(R.drawable.confirm_btn_b);
			cancelButton.setBackgroundResource(R.drawable.cancel_btn_b);
			moreBtn.setBackgroundResource(R.drawable.more_btn_b);
		}
		
		// The edit box gets a white fill on a black page and the dark edit drawable otherwise,
		// which includes a backgroundColor left at 0.
		if (backgroundColor == android.graphics.Color.BLACK) {
			themeNameEdit.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
		}else {
			themeNameEdit.setBackgroundResource(R.drawable.edit_text_bg_black);
		}
		confirmButton.setOnClickListener(new ShareClickListener(this));
		cancelButton.setOnClickListener(new FinishClickListener(this));
	}

	void loadClasses(ThemeClassRequest response, boolean isLoadAll) {
		
		// A null or failed response leaves the picker empty and classId unchanged.
		if (response == null || response.hasError()) {
			return;
		}
	
	
		ArrayList<ThemeCategory> themeClasses=response.themeClasses;
		
		// A null or empty list is ignored the same way; otherwise ids and names go into parallel
		// arrays, so index i of each describes the same category.
		if (themeClasses != null && themeClasses.size() > 0) {
			
			int[] commendId = new int[themeClasses.size()];
			String[] classType = new String[themeClasses.size()];

			for (int i = 0; i < themeClasses.size(); i++) {
				commendId[i] = themeClasses.get(i).id;
				classType[i] = themeClasses.get(i).name;
			}
			// The first category is the default until the user clicks an item.
			classId=commendId[0];
			addClassPicker(commendId, classType);
		}
	}

	private void addClassPicker(int[] commendId, String[] classType) {
		DropDowmLinearLayout group = new DropDowmLinearLayout(this);

		group.setMarginsDp(0, 0, 0, 0);
		group.addItemsWithLabels(commendId, classType, itemClickListener);
		group.setExpandedAt(0, false);

		classLayout.addView(group);
	}

	private void updateBarService() {
		// The name box is prefilled only when the intent carried a non-empty name.
		if (!TextUtils.isEmpty(themeName)) {
			themeNameEdit.setText(themeName);
		}

		// This session step runs without progress UI, and its result goes to ShareMessageHandler.
		new SessionTask(this).setShowProgress(false)
				.setCallback(new ShareMessageHandler(this)).start();
	}

	/**
	 * themeName must be non-null here because replace is called on it. Each '&' becomes %26 so
	 * that the name cannot start a new field: for example, the name A&B with classId 3 yields
	 * classid=3&tkeyvalue=…&themename=A%26B&themevalue=….
	 */
	final void uploadTheme() {
		
		String themeTag = "classid=" + classId + "&tkeyvalue=" + themeKey
				+ "&themename=" + themeName.replace("&", "%26") + "&themevalue=" + themeValue;
		new KeyValueTask(this, themeKey).setCallback(
				new ThemeUploadHandler(this, themeTag)).start();
	}

	/**
	 * Horizontal bar from 0 to 100 that back cannot dismiss; its cancel button goes to
	 * ShareCancelListener.
	 */
	final ProgressDialog createProgressDialog() {
		ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(getString(R.string.upload_theme));
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setButton(getString(R.string.cancel),
				new ShareCancelListener(this));
		return progressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that any exit before a later setResult reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.act_share_theme);

		Intent intent = getIntent();
		themeName = intent.getStringExtra("theme_name");
		themePath = intent.getStringExtra("theme_path");

		
		// Modes 1 and 2 both give white text on black and mode 0 gives black on white; any other
		// value leaves both colors at 0.
		themeMode = settings.getThemeWallPaper();
		if (themeMode == 1) {
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		}else if (themeMode == 2) {
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		}else if (themeMode == 0) {
			textColor = Color.BLACK;
			backgroundColor = Color.WHITE;
		}
		
		// Views are wired before updateBarService because it writes into themeNameEdit.
		notifyLauncherActivity();
		updateBarService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

}

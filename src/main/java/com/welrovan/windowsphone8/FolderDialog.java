/*
 * Pops up a launcher folder as a themed dialog: a title bar with the folder name and an edit icon,
 * above a four-column FolderDragGridView of the folder's children. The constructor measures the
 * window, then builds the views, so sizes and colors are set before the grid gets its data. Taps
 * and long presses go to FolderItemClickListener and FolderItemLongClickListener, which read and
 * change folderInfo, gridView and width directly. Closing runs through dismiss(), which plays the
 * hide animation if one is set, and finishDismiss(), which clears launcher.folderDialog.
 */
package com.welrovan.windowsphone8;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.setting.FolderSettingsAct;
import com.welrovan.windowsphone8.view.FolderDragGridView;

public class FolderDialog extends Dialog implements View.OnClickListener {

	protected LinearLayout mainLayout;
	
	private Animation showAnimation;

	private Animation hideAnimation;
	
	/**
	 * Folder being shown; its children list is the grid's data and is edited in place by the item
	 * listeners.
	 */
	FolderCell folderInfo;
	FolderDragGridView gridView;

	private int bgColor;

	private TextView titleView;
	/**
	 * Window width in pixels, replaced in the constructor; package-visible because
	 * FolderItemClickListener and FolderItemLongClickListener size the grid from it.
	 */
	int width = LayoutParams.MATCH_PARENT;

	private int height = LayoutParams.MATCH_PARENT;

	private int gravity = Gravity.CENTER;

	private OnItemClickListener itemClickListener = new FolderItemClickListener(this);

	private OnItemLongClickListener itemLongClickListener = new FolderItemLongClickListener(this);
	
	protected AnallLauncher launcher;

	protected LauncherSettings settings;

	private int padding;

	public FolderDialog(AnallLauncher launcher, FolderCell folderInfo) {
		super(launcher, R.style.noTitleDialog);
		this.launcher = launcher;
		this.folderInfo = folderInfo;
		settings = new LauncherSettings(this.launcher);
		DisplayMetrics dm = launcher.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Example: a 1080 x 1920 screen gives width 972 (90% of the shorter side) and height 1344
		// (70% of the height); taking the shorter side keeps the width the same in either
		// orientation.
		width = (int) (Math.min(screenWidth, screenHeight) * 0.9);
		height = (int) (screenHeight * 0.7);
		
		padding = (int) DensityUtils.dpToPx(this.launcher, 5);
		// Must run after width and padding are set, because buildGridView() gives the grid width -
		// padding*2.
		buildLayout();
		setOnKeyListener(new FolderDialogKeyListener(this));
	}

	private void buildLayout() {
		mainLayout = new LinearLayout(launcher);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		mainLayout.setLayoutParams(layoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(padding, padding, padding, padding);
		// The theme color is read before buildGridView() runs, which hands the same bgColor to the
		// grid.
		bgColor = settings.getThemeColor();
		mainLayout.setBackgroundColor(bgColor);

		// header
		View mTitleBar = buildTitleBar();
		// content
		View content = buildGridView();
		// bottom
		View footer = buildFooter();

		// Each section may be null; buildFooter() returns null here, so a footer only appears when
		// a subclass supplies one.
		if (mTitleBar != null) {
			mainLayout.addView(mTitleBar);
		}
		
		if (content != null) {
			mainLayout.addView(content);
		}
		
		if (footer != null) {
			mainLayout.addView(footer);
		}

		setContentView(mainLayout);
	}

	/**
	 * True while the hide animation plays, so repeated dismiss() calls do not restart it;
	 * FolderDismissAnimationListener sets it back to false.
	 */
	boolean dismissing = false;

	/**
	 * Clears the launcher's reference to this dialog and closes it through Dialog.dismiss(),
	 * skipping the animated override below.
	 */
	final void finishDismiss() {
		launcher.folderDialog = null;
		super.dismiss();
	}

	protected View buildTitleBar() {
		LinearLayout mTitle = new LinearLayout(launcher);
		LayoutParams titleLlp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mTitle.setLayoutParams(titleLlp);
		mTitle.setGravity(Gravity.CENTER_VERTICAL);
		mTitle.setOrientation(LinearLayout.HORIZONTAL);
		
		titleView = new TextView(launcher);
		
		
		LayoutParams tvparam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		tvparam.weight = 1;
		titleView.setLayoutParams(tvparam);
		titleView.setText(folderInfo.title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18.0f);
		titleView.setPadding(padding, (int)DensityUtils.dpToPx(launcher, 5), (int)DensityUtils.dpToPx(launcher, 10), (int)DensityUtils.dpToPx(launcher, 5));
		titleView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		titleView.setOnClickListener(this);
		// Ids 1 and 2 are the only cases in onClick(), where both open folder settings.
		titleView.setId(1);
		
		mTitle.addView(titleView);
		
		ImageView mEdit = new ImageView(launcher);
		mEdit.setScaleType(ScaleType.CENTER_INSIDE);
		mEdit.setImageResource(R.drawable.btn_folder_edit);
		mEdit.setOnClickListener(this);
		mEdit.setId(2);
		
		LayoutParams editLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editLayoutParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
		editLayoutParams.setMargins(0, 0, padding, 0);
		
		mEdit.setLayoutParams(editLayoutParams);
		mTitle.addView(mEdit);
		
		return mTitle;
	}
	
	/**
	 * Reloads the grid and title from a changed folder. When the third style flag is 1, this
	 * dialog is closed and the folder opens in DisplayFolderAct instead, with its result returning
	 * under request code 12.
	 */
	public void updateFolder(FolderCell cellInfo) {
		this.folderInfo = cellInfo;
		gridView.setData(folderInfo.children, width - padding*2);
        titleView.setText(folderInfo.title);
        if (folderInfo.getStyleFlags()[2] == 1) {
        	this.dismiss();
    		Intent intent = new Intent(launcher,DisplayFolderAct.class);
    		folderInfo.writeToIntent(intent);
    		launcher.startActivityForResult(intent, 12);
        }
	}

	protected View buildGridView() {
		gridView = new FolderDragGridView(launcher);
		gridView.setVerticalScrollBarEnabled(true);
		gridView.setNumColumns(4);
		gridView.setBgColor(bgColor);
		// The grid gets the inner width: with width 972 and a padding of 15 px, it lays out cells
		// across 942 px.
		gridView.setData(folderInfo.children, width - padding*2);
		
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
			
		return gridView;
	}

	protected View buildFooter() {

		return null;
	}

	@Override
	public void dismiss() {
		// With a hide animation, the dialog closes only when FolderDismissAnimationListener sees
		// it end; without one it closes at once.
		if (hideAnimation != null) {
			if (!dismissing) {
				dismissing = true;
				mainLayout.startAnimation(hideAnimation);
				hideAnimation.setAnimationListener(new FolderDismissAnimationListener(this));
			}
		} else {
			finishDismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case 1:
		case 2:
			intent.setClass(launcher, FolderSettingsAct.class);
			// Page 1 of FolderSettingsAct is requested; the result comes back to the launcher
			// under request code 12.
			intent.putExtra("extral_page", 1);
			folderInfo.writeToIntent(intent);
			launcher.startActivityForResult(intent, 12);
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		// The window size computed in the constructor is applied after super.show().
		getWindow().setGravity(gravity);
		getWindow().setLayout(width, height);
		if (showAnimation != null) {
			mainLayout.startAnimation(showAnimation);
		}
	}
}

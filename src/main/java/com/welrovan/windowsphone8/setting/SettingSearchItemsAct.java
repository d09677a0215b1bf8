/*
 * Shows one settings page with an on/off switch and a clear button, and hands the switch state
 * back to the caller. notifyLauncherActivity builds the views through initViews, which reads the
 * "page" extra and builds content through initItem only when it is 100. initItem seeds itemValue
 * from the "item" extra and sets the switch and its label to match. SeekButtonChangeListener and
 * ClearSearchHistoryClickListener each receive this activity, and onKeyDown returns itemValue in
 * the "item" extra when back is pressed.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.NumberParser;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

public class SettingSearchItemsAct extends ViewPageAct{

	private String setTitle = null;
	private String searchText = null;
	
	private int pageId = -1;
	
	private int themeMode3 = 0;
	private View titleView3 = null;
	
	private LinearLayout titleRoot = null;

	private SeekButton modeSwitch;

	private View searchView;

	private Button clearButton;
	
	TextView modeText;
	
	private OnSeekChangeListener touchListener = new SeekButtonChangeListener(this);
	
	private View.OnClickListener clearClickListener = new ClearSearchHistoryClickListener(
			this);
	
	private void initViews() {
		titleView3 = LayoutInflater.from(this).inflate(R.layout.layout_set_item_title_wp8, null);
		titleRoot = (LinearLayout) titleView3.findViewById(R.id.set_item_title_root);
		
		searchView = LayoutInflater.from(this).inflate(R.layout.layout_search_setting_wp8, null);
		
		modeText = (TextView) searchView.findViewById(R.id.tv_mode_text);
		
		modeSwitch = (SeekButton) searchView.findViewById(R.id.btn_mode_seekbutton);
		clearButton = (Button) searchView.findViewById(R.id.btn_clear);
		
		themeMode3 = settings.getThemeWallPaper();
		// Any non-zero wallpaper mode gets the black page background; only mode 0 gets the white
		// one.
		if (themeMode3 != 0) {
			titleView3.findViewById(R.id.scroll_view).setBackgroundColor(Color.BLACK);
			modeSwitch.setThemeColor(20);
		} else {
			titleView3.findViewById(R.id.scroll_view).setBackgroundColor(Color.WHITE);
			modeSwitch.setThemeColor(10);
		}
		// Any page id other than 100, including the -1 default when the extra is absent, shows a
		// toast and closes the activity without building content.
		pageId = getIntent().getIntExtra("page", -1);
		switch (pageId) {
		case 100:
			initItem();
			break;
		default:
			Toast.makeText(this, "该页面不存在", 500).show();
			finish();
			break;
		}
	}
	
	/**
	 * Switch state, where 1 means on and any other value means off; onKeyDown returns it to the
	 * caller.
	 */
	int itemValue;
	
	private void initItem() {
		itemValue = getIntent().getIntExtra("item", 1);
		// -1 asks for the stored value from the model cell instead, with 1 passed as the fallback
		// to NumberParser; if that cell is not an AppCell, the value stays -1.
		if (itemValue == -1) {
			ItemCell itemCell = AnallApp.getInstance().getModel().findCell(229504);
			if (itemCell instanceof AppCell) {
				itemValue = NumberParser.parseInt(itemCell.appName, 1);
			}
		}
		
		((TextView)searchView.findViewById(R.id.tv_mode_text)).setTextColor(this.getTextColorList());
		modeSwitch.setFitColor(settings.getThemeColor());
		modeSwitch.setOnTouchOverListener(touchListener);
		
		clearButton.setTextColor(this.getTextColorList());
		clearButton.setBackgroundResource(this.getButtonBackground());
		clearButton.setOnClickListener(clearClickListener);
		
		searchText = this.getString(R.string.search_text);
		setTitle = this.getString(R.string.search_set);
		
		// Example: "item" 1 turns the switch on with the open label, while 0 or a left-over -1
		// turns it off with the close label.
		if (itemValue == 1) {
			modeSwitch.setState(true);
			modeText.setText(R.string.open);
		}else {
			modeSwitch.setState(false);
			modeText.setText(R.string.close);
		}
		
		// The search view is attached last, after all its styling and listeners are set.
		titleRoot.addView(searchView);
	}
	
	@Override
	protected void notifyLauncherActivity() {
		// initViews must run first because it fills searchText, setTitle and titleView3, which the
		// next two lines read.
		initViews();
		titleView.setText(searchText);
		addPage(setTitle,titleView3);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Writes itemValue into the launching intent and sets result code -1, which is
		// Activity.RESULT_OK, before the key is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent result = getIntent();
			result.putExtra("item", itemValue);
			setResult(-1, result);
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows the installed apps sorted by letter so the caller can pick one or several, and can chain
 * into the system shortcut picker. Intent extras choose single or multiple selection, batch add,
 * shortcut mode and password protection. initViews reads these extras and builds the list adapter
 * and the header toggle. When protection applies and a password is stored, the page opens
 * HiddenAppPwdAct at once. That page's result sets enabled, which decides whether this page
 * closes, refreshes its list or turns the toggle on, and onResume redraws the toggle from the
 * stored password or from enabled.
 */
package com.welrovan.windowsphone8.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.adapter.LetterComparator;
import com.welrovan.windowsphone8.setting.adapter.AppChooseAdapter;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

import java.util.ArrayList;
import java.util.Collections;

public class AppPickAct extends ViewPageAct {
	
	boolean multiSelect;//单选还是多选
	int shortcutMode;
	private boolean enabled;//密码页返回的开启状态
	boolean passwordProtected;//是否设置密码
	private boolean batchAdd;//是否批量添加
	
	TextView statusText;//设置是否开启隐藏列表的状态文本
	private SeekButton toggleButton;//同上
	
	private ArrayList<AppInfo> apps;
	private AppChooseAdapter adapter;
	
	private OnSeekChangeListener touchListener = new PickAppToggleListener(this);
	
	/**
	 * Picks the password or preview status format according to passwordProtected and fills in open
	 * or close. statusText and toggleButton must already be bound by initViews.
	 */
	final void updateToggleState(boolean isOpen){
		String text;
		if(passwordProtected){
			if(isOpen){
				text = String.format(getString( R.string.hidden_app_pwd_status), getString( R.string.open));
			}else{
				text = String.format(getString( R.string.hidden_app_pwd_status), getString( R.string.close));
			}
		}else{
			if(isOpen){
				text = String.format(getString( R.string.preview_hidden_apps_status), getString( R.string.open));
			}else{
				text = String.format(getString( R.string.preview_hidden_apps_status), getString( R.string.close));
			}
		}
		statusText.setText(text);
		toggleButton.setState(isOpen);
	}
	
	private View initViews(){
		// The theme is applied before inflating so that the inflated views pick it up.
		if(themeMode != 0){
			setTheme(R.style.MyTheme_Black);
		}
		View root = LayoutInflater.from(this).inflate(R.layout.act_pick_app_wp8, null);
		multiSelect = getIntent().getBooleanExtra("extral_muti", false);
		batchAdd = getIntent().getBooleanExtra("extral_batch_add", false);
		shortcutMode = getIntent().getIntExtra("extral_short_cut", 0);
		passwordProtected = getIntent().getBooleanExtra("extral_set_pwd", false);
		
		statusText = (TextView) root.findViewById(R.id.set_item_about);
		toggleButton = (SeekButton) root.findViewById(R.id.set_item_btn);
		ListView lv = (ListView) root.findViewById(R.id.list);
		// 设置主题
		if(settings.getThemeWallPaper() != 0)
		  lv.setCacheColorHint(0xFF000000);
		else
		  lv.setCacheColorHint(0xFFFFFFFF);
		//按字母排序
		apps = (ArrayList<AppInfo>) ((AnallApp) getApplication()).getModel().getAppCache().entries.clone();
		Collections.sort(apps, new LetterComparator());
		//填充adapter
		adapter = new AppChooseAdapter(this, apps, multiSelect, batchAdd, shortcutMode, passwordProtected);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new PickItemClickListener(this));
		
		statusText.setTextColor(textColor);
		
		toggleButton.setOnTouchOverListener(touchListener);
		toggleButton.setFitColor(settings.getThemeColor());
		if(themeMode != 0){
			toggleButton.setThemeColor(20);
		}else{
			toggleButton.setThemeColor(10);
		}
		
		// In protected mode the toggle starts on exactly when a password is stored; otherwise it
		// starts off.
		if(passwordProtected){
			//根据是否已设置密码判断开关状态
			if(!TextUtils.isEmpty(settings.getHiddenAppPassword())){
				updateToggleState(true);
			}else{
				updateToggleState(false);
			}
		}else{
			updateToggleState(false);
		}
		
		int color = settings.getThemeWallPaper()!=0?Color.BLACK:Color.WHITE;
		root.findViewById(R.id.linear_bg).setBackgroundColor(color);
		return root;
	}
	final void refreshAdapter(boolean doSort){
		// doSort is passed to the adapter along with the same apps list, then the list view is
		// told to redraw.
		adapter.setItems(apps, doSort);
		adapter.notifyDataSetChanged();
	}
	final void launchShortcutPicker(){
		// ACTION_PICK_ACTIVITY wrapping ACTION_CREATE_SHORTCUT lets the user choose a shortcut
		// provider; onActivityResult then launches the returned intent under code 7. If no
		// activity can handle the pick, nothing happens.
		Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
		pickIntent.putExtra(Intent.EXTRA_INTENT, new Intent(
				Intent.ACTION_CREATE_SHORTCUT));
		pickIntent.putExtra(Intent.EXTRA_TITLE,
				getText(R.string.title_select_shortcut));
		try {
			startActivityForResult(pickIntent, 6);
		} catch (ActivityNotFoundException ex) {
			
		}
	}
	private boolean needsPassword(){
		
		// True only in protected mode, while the password page has not reported enabled, and a
		// password is stored. For example, protected with a stored password and enabled false
		// gives true; the same case after the page returned enabled true gives false.
		return passwordProtected && !enabled && !TextUtils.isEmpty(settings.getHiddenAppPassword());
	}
	final void openPasswordPage(){
		Intent pwdIntent = new Intent(this, HiddenAppPwdAct.class);
		pwdIntent.putExtra("extral_muti", multiSelect);
		pwdIntent.putExtra("extral_set_pwd", passwordProtected);
		startActivityForResult(pwdIntent, 1001);
	}
	@Override
	protected void notifyLauncherActivity() {
		// Falls back to the choose_app string when the caller passes no title.
		String actTitle = getIntent().getStringExtra("extral_text");
		if(TextUtils.isEmpty(actTitle))actTitle = getString(R.string.choose_app);
		titleView.setText(actTitle);
		titleLayout.setVisibility(View.GONE);
		addPage(actTitle, initViews());
		// Opens the password page straight away when the list is locked; its answer arrives in
		// onActivityResult under code 1001.
		if(needsPassword()){
			openPasswordPage();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 6 returns the chosen provider's intent; starting that intent as code 7 asks the
		// provider for the actual shortcut.
		if(requestCode == 6 && resultCode == RESULT_OK && data != null){
			//等待真正添加快捷方式
			startActivityForResult(data, 7);
		}else if(requestCode == 7 && resultCode == RESULT_OK && data != null){
			//快捷方式已经添加完成
			data.putExtra("extral_short_cut", true);
			// The finished shortcut goes back to the caller marked with "extral_short_cut", and
			// this page closes.
			setResult(RESULT_OK, data);
			finish();
		}else if(requestCode == 1001 && resultCode == RESULT_OK && data != null){
			if(data != null) enabled = data.getBooleanExtra("extral_enable", false);
			// In protected mode, a result without enabled closes the page. In unprotected mode,
			// enabled re-sorts the list and turns the toggle on. Other combinations only keep the
			// new enabled value.
			if(passwordProtected && !enabled){
				//如果是弹出设置密码的窗口，最后密码没有设置，则关闭本Activity
				finish();
			}else if(!passwordProtected && enabled){
				//未设置密码模式下开启后，刷新列表并更新开关
				refreshAdapter(true);
				updateToggleState(true);
			}
		}else{
			// Any other request, or a canceled or empty result, goes to super and leaves enabled
			// unchanged; a canceled password page closes this page while the password is needed.
			super.onActivityResult(requestCode, resultCode, data);
			if(requestCode == 1001 && needsPassword()){
				finish();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the adapter free what it holds, then drops the reference.
		adapter.release();
		adapter = null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// A batch add returns the caller's own intent with the selected names under
			// "return-data", so backing out hands over the selection; other modes report a cancel.
			// The result is set before the key is passed on to the default handling.
			if(batchAdd){				
				Intent i = getIntent();
				String[] pkgs = adapter.getSelectedNames();
				i.putExtra("return-data", pkgs);
				setResult(RESULT_OK, i);
			}else{				
				setResult(RESULT_CANCELED);
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onActivityResult before onResume, so an enabled value from the password
		// page is already applied when this runs.
		if(passwordProtected){
			//根据是否已设置密码判断开关状态
			if(!TextUtils.isEmpty(settings.getHiddenAppPassword())){
				updateToggleState(true);
			}else{
				updateToggleState(false);
			}
		}else{
			updateToggleState(enabled);
		}
	}
	
}

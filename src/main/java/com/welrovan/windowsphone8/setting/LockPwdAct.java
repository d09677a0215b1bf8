/*
 * Lock screen password settings page: a SeekButton toggles the lock through LockSwitchListener,
 * and a button opens password changes through LockPwdModifyListener. notifyLauncherActivity
 * creates LockSettings before initViews, which reads theme values from it. onResume calls
 * updateState, which treats the lock as enabled exactly when the stored lock key is not empty.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.SeekButton;

public class LockPwdAct extends ViewPageAct {

	LockSettings lockManager;
	SeekButton seekButton;
	private View settingView;
	
	
	private void initViews(){
		
		settingView = LayoutInflater.from(this).inflate(R.layout.layout_lock_pwd_setting_wp8, null);
		
		TextView stateTextView = (TextView) settingView.findViewById(R.id.set_item_text);
		stateTextView.setText(R.string.state);
		int theme = lockManager.getThemeWallPaper();
		// Theme 0 uses black text, and any other theme uses white.
		int wordColor = theme == 0 ? Color.BLACK : Color.WHITE;
		((TextView)settingView.findViewById(R.id.set_item_about)).setTextColor(wordColor);
		
		seekButton = (SeekButton) settingView.findViewById(R.id.set_item_btn);
		seekButton.setFitColor(lockManager.getThemeColor());
		if(theme != 0){
			seekButton.setThemeColor(20);
		}else{
			seekButton.setThemeColor(10);
		}
		seekButton.setOnTouchOverListener(new LockSwitchListener(this));
		
		Button setButton = (Button) settingView.findViewById(R.id.btn_pwd_modify);
		setButton.setBackgroundResource(getButtonBackground());
		setButton.setTextColor(wordColor);
		setButton.setOnClickListener(new LockPwdModifyListener(this));
		
	}
	
	@Override
	protected void notifyLauncherActivity() {
		
		titleView.setText(getString(R.string.lock_screen_settings));
		
        lockManager = new LockSettings(this);
        
        initViews();
		addPage(getString(R.string.lock_set_pwd), settingView);
	}
	
	/**
	 * Sets the state text, hides the modify button when the lock is off, and moves the switch to
	 * match.
	 */
	final void updateState(boolean enable){
		int resId = enable ? R.string.open : R.string.close;
		((TextView)settingView.findViewById(R.id.set_item_about)).setText(resId);
		settingView.findViewById(R.id.btn_pwd_modify).setVisibility(enable ? View.VISIBLE : View.GONE);
		seekButton.setState(enable);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The key is re-read on each resume, so a change made elsewhere shows on return.
		updateState(!TextUtils.isEmpty(lockManager.getLockKey()));
	}
}

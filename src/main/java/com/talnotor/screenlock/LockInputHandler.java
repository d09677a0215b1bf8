/*
 * Handles keyboard callbacks for the lock screen held by the activity. Each input is compared with
 * the activity's password. A match slides the first two children of lockLayout off the top and
 * bottom of the screen, then posts an AnimationEndListener after the same 250 ms. A complete wrong
 * entry shows an error, and more than five failures reveal the keyboard's buttons. The forget
 * panel is inflated once and attached to popupView.
 */
package com.talnotor.screenlock;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.welrovan.windowsphone8.R;

/**
 * Callback of PasswordKeyboard - calculate if password right, handle wrong password and show forget password panel.
 */
class LockInputHandler implements KeyboardListener {
	/**
	 * Counts complete wrong entries. It only grows in this class, so after the sixth failure every
	 * later one also shows the buttons.
	 */
	private int failCount;
	final WPLockAct activity;
	LockInputHandler(WPLockAct act){
		this.activity = act;
	}
	@Override
	public void onLockStart(PasswordKeyboard keyboard) {
	}
	@Override
	public boolean checkPassword(PasswordKeyboard keyboard,String currentInput, boolean finished) {
		if(this.activity.password.equals(currentInput)){
			int[] location = new int[2];
			View paddingView = this.activity.lockLayout.getChildAt(0);
			paddingView.getLocationOnScreen(location);
			// Moves child 0 up by its height plus its top on screen, so it ends just above the
			// screen; e.g. height 400 at y=200 gives -600.
			TranslateAnimation bottomAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.ABSOLUTE,
					-paddingView.getMeasuredHeight() - location[1]
							);
			
			bottomAnimation.setDuration(250);
			bottomAnimation.setFillAfter(true);
			paddingView.startAnimation(bottomAnimation);
			View fullImgView = this.activity.lockLayout.getChildAt(1);
			fullImgView.getLocationOnScreen(location);
			DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
			// Moves child 1 down by the screen height minus its top, so its top lands on the
			// bottom edge; e.g. 1920 - 600 = 1320.
			TranslateAnimation fullParntAnima = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF,0, TranslateAnimation.RELATIVE_TO_SELF,0, TranslateAnimation.RELATIVE_TO_SELF,0, TranslateAnimation.ABSOLUTE,
					dm.heightPixels - location[1]
			);
			
			fullParntAnima.setDuration(250);
			fullParntAnima.setFillAfter(true);
			fullImgView.startAnimation(fullParntAnima);
			
			// The delay equals the animation length, so the listener runs once both slides end;
			// fill-after keeps the views moved until then.
			this.activity.lockLayout.postDelayed(new AnimationEndListener(this),250);
				return true;
		}
		// A wrong entry counts only once input is finished or has reached the password's length;
		// shorter partial input is just rejected.
		if(finished || this.activity.password.length() <= currentInput.length()){
			failCount++;
			keyboard.setMaskedText(this.activity.getString(R.string.lock_input_error));
			if(failCount > 5){
				keyboard.showButtons();
				this.activity.lockLayout.scrollTo(0,this.activity.lockLayout.getHeight()-this.activity.lockLayout.getChildAt(0).getHeight());
			}
		}
		return false;
	}

	@Override
	public void showForgetPanel(PasswordKeyboard keyboard) {
		// Inflate and bind only once. addView throws if the panel already has a parent, hence the
		// parent check.
		if(this.activity.keyButtons == null){
			this.activity.keyButtons = (ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.layout_lock_forget, null);
			this.activity.bindButtons();
		}
		if(this.activity.keyButtons.getParent() == null){
			this.activity.popupView.addView(this.activity.keyButtons);
		}
	}
}

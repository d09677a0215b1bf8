/*
 * Sets or changes the numeric lock screen password, with an optional recovery email.
 * notifyLauncherActivity reads the "extral_modify" flag and adds one page built by buildFormView;
 * in modify mode the form also asks for the current password. Pressing OK runs updateBarService,
 * which validates the fields and stores the new key. When an email is given, it also opens a mail
 * app with the password, and onActivityResult closes the screen when that app returns. Each failed
 * check shows a dialog and leaves the form open.
 */
package com.welrovan.windowsphone8.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class PwdSetAct extends ViewPageAct {

	private LockSettings lockConfig;

	private boolean modifyMode;
	String savedPassword;

	EditText currentPwdInput;
	EditText newPwdInput;
	private EditText confirmPwdInput;
	private EditText emailInput;

	@Override
	protected void notifyLauncherActivity() {
		lockConfig = new LockSettings(this);

		modifyMode = getIntent().getBooleanExtra("extral_modify", false);
		savedPassword = lockConfig.getLockKey();
		addPage(getString(modifyMode ? R.string.pwd_set_modify : R.string.pwd_set_pwd), buildFormView(modifyMode));
	}

	private View buildFormView(boolean modify) {
		ScrollView scrollView = new ScrollView(this);
		LinearLayout contentView = new LinearLayout(this);
		scrollView.addView(contentView);
		contentView.setOrientation(LinearLayout.VERTICAL);

		int fontColor = Color.BLACK;
		int bgColor = Color.WHITE;
		int theme = lockConfig.getThemeWallPaper();

		// Any lock theme other than 0 switches the form to white text on a black background.
		if (theme != 0) {
			fontColor = Color.WHITE;
			bgColor = Color.BLACK;
		}

		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
		// 15.0, then 15.5, then 15.
		int padding = (int) (DensityUtils.dpToPx(this, 10) + 0.5f);

		// old pwd
		if (modify) {
			currentPwdInput = addInputField(contentView, fontColor, bgColor, R.string.pwd_create_current, padding);
			currentPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			currentPwdInput.addTextChangedListener(new CurrentPwdTextWatcher(this));
		}

		// new pwd
		newPwdInput = addInputField(contentView, fontColor, bgColor, R.string.pwd_create_new, padding);
		newPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

		// confirm pwd
		confirmPwdInput = addInputField(contentView, fontColor, bgColor, R.string.pwd_create_confirm, padding);
		confirmPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

		confirmPwdInput.addTextChangedListener(new ConfirmPwdTextWatcher(this));
		
		// email
		emailInput = addInputField(contentView, fontColor, bgColor, R.string.pwd_create_email, padding);
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Prefills the email already saved with the lock settings.
		emailInput.setText(lockConfig.getLockEmail());

		// 确定 | 取消
		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setPadding(padding, 0, padding, 0);
		// The scroll view gets zero height with weight 1, so it fills the space above the button
		// row and the buttons stay on screen.
		rootView.addView(scrollView, DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		LinearLayout buttonLinear = new LinearLayout(this);
		Button okBtn = new Button(this);
		okBtn.setBackgroundResource(getButtonBackground());
		okBtn.setPadding(0, padding, 0, padding);
		okBtn.setTextColor(fontColor);
		okBtn.setText(R.string.ok);
		okBtn.setOnClickListener(new PwdSetOkClickListener(this));
		LinearLayout.LayoutParams okParams = DensityUtils.createLinearParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		okParams.setMargins(0, 0, padding, 0);
		buttonLinear.addView(okBtn, okParams);

		Button cancelBtn = new Button(this);
		cancelBtn.setBackgroundResource(getButtonBackground());
		cancelBtn.setPadding(0, padding, 0, padding);
		cancelBtn.setTextColor(fontColor);
		cancelBtn.setText(R.string.cancel);
		LinearLayout.LayoutParams cancelParams = DensityUtils.createLinearParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		cancelParams.setMargins(padding, 0, 0, 0);
		buttonLinear.addView(cancelBtn, cancelParams);
		cancelBtn.setOnClickListener(new PwdSetCancelClickListener(this));

		LinearLayout.LayoutParams buttonParams = DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(0, padding, 0, padding);
		rootView.addView(buttonLinear, buttonParams);

		return rootView;
	}

	/**
	 * Appends a grey single-line caption and then a single-line input to the given layout, with a
	 * bottom gap of twice the padding, and returns the input so the caller can set its input type
	 * and listeners.
	 */
	EditText addInputField(LinearLayout layout, int foreColor, int backColor, int subTitle, int padding) {

		TextView subTitleView = new TextView(this);
		subTitleView.setTextColor(0xffa0a0a0);
		subTitleView.setSingleLine();
		subTitleView.setText(subTitle);
		subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		layout.addView(subTitleView, DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		EditText input = new EditText(this);
		input.setBackgroundResource(getEditBackground());
		input.setTextColor(foreColor);
		input.setSingleLine();
		LinearLayout.LayoutParams inputParams = DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputParams.bottomMargin = padding * 2;
		layout.addView(input, inputParams);
		return input;
	}

	/**
	 * Checks run in order and stop at the first failure: current password, length, match, then
	 * email format. The new key is saved only after all of them pass.
	 */
	void updateBarService() {

		// validate old pwd
		if (modifyMode) {
			String editText = currentPwdInput.getText().toString();
			// An empty entry fails even when the stored key is empty, and the entry is compared
			// with the key read at this moment.
			if (TextUtils.isEmpty(editText) || !editText.equals(lockConfig.getLockKey())) {
				showErrorDialog(R.string.pwd_current_error);
				return;
			}
		}

		// validate length of new pwd
		String newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();
		// Both entries need at least 4 characters, e.g. "123" fails here before the match check
		// runs.
		if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd) ||
				(newPwd.length() < 4) || (confirmPwd.length() < 4)) {
			showErrorDialog(R.string.pwd_length_error);
			return;
		}

		// confirm new pwd
		if (!newPwd.equals(confirmPwd)) {
			showErrorDialog(R.string.pwd_time_error);
			return;
		}

		String email = emailInput.getText().toString();
		if (!TextUtils.isEmpty(email)) {
			// 检测Email格式
			if (!email.matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
				showErrorDialog(R.string.pwd_email_error);
				return;
			}
			lockConfig.setLockKey(newPwd);

			lockConfig.setLockEmail(email);
			int pos = email.lastIndexOf("@");
			String emailTip = "";
			if (pos > 2) {
				emailTip = email.substring(0, 2) + "***" + email.substring(pos);
			}
			lockConfig.setRememberEmail(emailTip);

			// Sends the new password to that address through whichever app handles ACTION_SEND;
			// when that app returns, onActivityResult closes this screen.
			Intent intent = new Intent(Intent.ACTION_SEND);
			try {
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
					email
				});
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pwd_email_title));
				intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.pwd_email_content), BitmapUtils.getAppLabel(), newPwd));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("plain/text");
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				finish();
			} catch (SecurityException e) {
				finish();
			}
		} else {
			// Without an email only the key is saved, and the stored email is left as it was.
			lockConfig.setLockKey(newPwd);
			finish();
		}
	}

	/**
	 * The dialog has only a close button with no handler, so dismissing it returns to the
	 * unchanged form.
	 */
	void showErrorDialog(int errMsg) {
		new ThemedInputDialog(this).setMessage(getString(errMsg)).setNegativeButton(getString(R.string.lock_pop_colse), null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result closes the screen, whatever its request or result code.
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}

/*
 * Asks for the hidden-app password: when settings already holds one, a single field checks it,
 * otherwise two fields create and confirm a new one. notifyLauncherActivity sets hasPassword
 * before initViews, which decides which fields exist, and verifyPassword reads only those fields.
 * OK goes to HiddenPwdSubmitListener, cancel to HiddenPwdToggleListener and the fields' text
 * changes to watchers. Each exit through finishWithResult returns RESULT_OK, echoing the caller's
 * "extral_muti" and "extral_set_pwd" flags and putting "extral_enable" to say whether a password
 * was accepted.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

public class HiddenAppPwdAct extends ViewPageAct {

	private boolean hasPassword;
	String savedPassword;

	/**
	 * Adds a grey label and then an EditText to the parent and returns the EditText. The
	 * EditText's bottom margin is twice padding, so a 10 px padding leaves a 20 px gap before the
	 * next row.
	 */
	private EditText createInputRow(LinearLayout parentLayout,
			int textColor, 
			int hintColor, 
			int resId, 
			int padding) {
		
		TextView text = new TextView(this);
		text.setTextColor(0xFFA0A0A0);
		text.setSingleLine();
		text.setText(resId);
		text.setTextSize(16);
		parentLayout.addView(text, DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT));

		final EditText pwdInput = new EditText(this);
		pwdInput.setBackgroundResource(getEditBackground());
		pwdInput.setTextColor(textColor);
		pwdInput.setSingleLine();

		LayoutParams params = DensityUtils.createLinearParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		params.bottomMargin = padding * 2;
		
		parentLayout.addView(pwdInput, params);

		return pwdInput;
	}

	/**
	 * Shows the message in a dialog with only a close button, leaving the activity open so the
	 * user can retry.
	 */
	void showMessage(int resId) {
		final String msg = getString(resId);
		ThemedInputDialog dialog = new ThemedInputDialog(this);
		dialog.setMessage(msg).setNegativeButton(
				getString(R.string.lock_pop_colse), null).show();
	}

	void finishWithResult(boolean result) {
		// Reuses the launch intent as the result, so every original extra goes back too, and the
		// two flags read false when the caller left them out.
		Intent intent = getIntent();
		intent.putExtra("extral_muti",
				getIntent().getBooleanExtra(
						"extral_muti", false));
		intent.putExtra("extral_set_pwd",
				getIntent().getBooleanExtra(
						"extral_set_pwd", false));
		intent.putExtra("extral_enable", result);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	EditText newPwdInput;
	private EditText confirmPwdInput;
	EditText currentPwdInput;
	private View initViews() {
		
		ScrollView scrollView = new ScrollView(this);

		LinearLayout contentLayout = new LinearLayout(this);
		scrollView.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// Rounds 10 dp to the nearest pixel: at density 2.625 it gives 26.25 + 0.5 = 26.75, which
		// becomes 26.
		int padding = (int) (DensityUtils.dpToPx(this, 10f) + 0.5f);

		int textColor = Color.BLACK;
		int hintColor = Color.WHITE;
		
		// A nonzero wallpaper theme switches the field and button text to white.
		if (settings.getThemeWallPaper() != 0) {
			textColor = Color.WHITE;
			hintColor = Color.BLACK;
		}

		// Only one of the two branches below runs, so either currentPwdInput or the new and
		// confirm fields are created, never both.
		if (hasPassword) {
			currentPwdInput = createInputRow(
					contentLayout,
					textColor,
					hintColor,
					R.string.lock_input_hit,
					padding);
			currentPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			// The watcher is handed the activity, so it works on the fields set here.
			currentPwdInput.addTextChangedListener(new CurrentPwdTextWatcher(this));
		}
		
		
		
		if(!hasPassword){
			newPwdInput = createInputRow(
					contentLayout, 
					textColor, 
					hintColor, 
					R.string.pwd_create_new,
					padding);
			newPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			confirmPwdInput = createInputRow
					(
					contentLayout, 
					textColor, 
					hintColor, 
					R.string.pwd_create_confirm,
					padding);
			confirmPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			confirmPwdInput.addTextChangedListener(new PwdTextWatcher(this));
		}


		LinearLayout finalLayout = new LinearLayout(this);
		finalLayout.setOrientation(LinearLayout.VERTICAL);
		finalLayout.setPadding(padding, 0, padding, 0);
		// Height 0 with weight 1 lets the scroll view take the space left, which keeps the buttons
		// row at the bottom.
		finalLayout.addView(scrollView, DensityUtils.createLinearParams(
				LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout btnLayout = new LinearLayout(this);

		LinearLayout.LayoutParams btnParams;

		Button ok = new Button(this);
		
		ok.setBackgroundResource(getButtonBackground());

		ok.setPadding(0, padding, 0, padding);
		ok.setTextColor(textColor);
		ok.setText(R.string.ok);
		ok.setOnClickListener(new HiddenPwdSubmitListener(this));

		// Width 0 with weight 1 on both buttons splits the row in equal halves, with a gap of two
		// paddings between them.
		btnParams = DensityUtils.createLinearParams(0, LayoutParams.WRAP_CONTENT, 1);
		btnParams.setMargins(0, 0, padding, 0);
		btnLayout.addView(ok, btnParams);

		Button cancel = new Button(this);
		cancel.setBackgroundResource(getButtonBackground());
		cancel.setPadding(0, padding, 0, padding);
		cancel.setTextColor(textColor);
		cancel.setText(R.string.cancel);

		btnParams = DensityUtils.createLinearParams(0, LayoutParams.WRAP_CONTENT, 1);
		btnParams.setMargins(padding, 0, 0, 0);
		btnLayout.addView(cancel, btnParams);
		
		cancel.setOnClickListener(new HiddenPwdToggleListener(this));

		btnParams = DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		btnParams.setMargins(0, padding, 0, padding);

		finalLayout.addView(btnLayout, btnParams);

		return finalLayout;
	}
	
	/**
	 * Runs in the mode hasPassword chose, so it must not be called before initViews has created
	 * that mode's fields.
	 */
	final void verifyPassword(){
		if(hasPassword){
			String pwd = currentPwdInput.getText().toString();
			// An empty input is rejected before it is compared with the stored password, which is
			// re-read at each check.
			if(!TextUtils.isEmpty(pwd) && pwd.equals(settings.getHiddenAppPassword())){
				finishWithResult(true);
			}else{
				showMessage(R.string.pwd_current_error);
			}
		}else{
			String pwd = newPwdInput.getText().toString();
			String confirmPwd = confirmPwdInput.getText().toString();
			// Both entries need at least 4 characters before they are compared: "123" and "123"
			// gives the length message, "1234" and "1235" the mismatch message, and "1234" twice
			// is saved.
			if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd)
					&& pwd.length() >= 4 && confirmPwd.length() >= 4) {
				if (!pwd.equals(confirmPwd)) {
					showMessage(R.string.pwd_time_error);
				} else {
					settings.setHiddenAppPassword(pwd);
					finishWithResult(true);
				}
			} else {
				showMessage(R.string.pwd_length_error);
			}
		}
	}
	

	@Override
	protected void notifyLauncherActivity() {

		// hasPassword is only ever set to true here, and this has to happen before initViews.
		savedPassword = settings.getHiddenAppPassword();
		if (!TextUtils.isEmpty(savedPassword)) {
			hasPassword = true;
		}

		View view = initViews();
		String title = getString(R.string.hidden_app_pwd);
		addPage(title, view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports a not-accepted result before the key gets its default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithResult(false);
		}
		return super.onKeyDown(keyCode, event);
	}
}

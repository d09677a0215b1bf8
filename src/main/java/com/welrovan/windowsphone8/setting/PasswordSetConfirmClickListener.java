/*
 * Confirms turning on the switch guarded by the hidden app password. The typed text must equal the
 * stored password. On a match, the switch is set on and the restart setting is applied as on.
 * Otherwise, an error dialog is shown and the switch stays off.
 */
package com.welrovan.windowsphone8.setting;

import android.text.TextUtils;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class PasswordSetConfirmClickListener implements View.OnClickListener
{
	final SwitchCheckedListener parentListener;
	final ThemedInputDialog dialog;
	final SeekButton button;
	
	PasswordSetConfirmClickListener(SwitchCheckedListener listener, ThemedInputDialog dialog, SeekButton button)
	{
		this.parentListener = listener;
		this.dialog = dialog;
		this.button = button;
	}
	
	@Override
	public void onClick(View v)
	{
		final String inputText = dialog.getInputText();
		// Empty input is rejected before comparing, so a blank entry never confirms. Unlike the
		// lock key case, the stored password is kept.
		if (!TextUtils.isEmpty(inputText) && inputText.equals(parentListener.settingAct.settings.getHiddenAppPassword()))
		{
			button.setState(true);
			parentListener.settingAct.applyRestartSetting(true);
		}
		else new ThemedInputDialog(parentListener.settingAct).setMessage(parentListener.settingAct.getString(R.string.pwd_current_error))
				.setNegativeButton(parentListener.settingAct.getString(R.string.lock_pop_colse), null).show();
	}
}

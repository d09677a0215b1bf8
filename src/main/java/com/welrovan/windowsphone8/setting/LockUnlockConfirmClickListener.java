/*
 * Confirms turning off a switch protected by a lock key. The code typed in the dialog is compared
 * with the stored lock key. On a match, the key is cleared, the switch is set off, and the restart
 * setting and its state are updated. Otherwise, an error dialog with a close button is shown and
 * the switch stays on.
 */
package com.welrovan.windowsphone8.setting;

import android.text.TextUtils;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class LockUnlockConfirmClickListener implements View.OnClickListener
{
	final SwitchCheckedListener parentListener;
	final ThemedInputDialog dialog;
	final SeekButton button;
	
	LockUnlockConfirmClickListener(SwitchCheckedListener listener, ThemedInputDialog dialog, SeekButton button)
	{
		this.parentListener = listener;
		this.dialog = dialog;
		this.button = button;
	}
	
	@Override
	public void onClick(View v)
	{
		final String inputText = dialog.getInputText();
		// An empty entry never matches, even when the stored key is also empty.
		if (!TextUtils.isEmpty(inputText) && inputText.equals(parentListener.settingAct.lockSettings.getLockKey()))
		{
			// Once the key is cleared, later toggles of this switch no longer ask for a code,
			// because the switch handler checks for a stored key.
			parentListener.settingAct.lockSettings.setLockKey("");
			button.setState(false);
			parentListener.settingAct.applyRestartSetting(false);
			// isShowRestart is read after the key has been cleared, and false is passed as the
			// second argument.
			parentListener.settingAct.updateRestartState(parentListener.settingAct.lockSettings.isShowRestart(), false);
		}
		else new ThemedInputDialog(parentListener.settingAct).setMessage(parentListener.settingAct.getString(R.string.pwd_current_error))
				.setNegativeButton(parentListener.settingAct.getString(R.string.lock_pop_colse), null).show();
	}
}

/*
 * Applies each on/off switch on the desk settings screen, choosing the action by the switch's view
 * id. Ids 501 to 506 each write a 1 or 0 setting and set their label to the open or close text. Id
 * 900 is a switch whose meaning depends on the extral_value1 extra of the launching intent; it may
 * hold the change back behind a code dialog. Id 901 updates the restart state. Other ids are
 * ignored.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Color;
import android.text.TextUtils;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class SwitchCheckedListener implements OnSeekChangeListener
{
	final SettingDeskItemsAct settingAct;
	
	SwitchCheckedListener(SettingDeskItemsAct act)
	{
		this.settingAct = act;
	}
	
	@Override
	public void onSeekChanged(SeekButton seek, boolean enabled)
	{
		switch (seek.getId())
		{
		case 501:
			// Switch 501 also gates switch 504. Turning 501 off disables touch on the drag scale
			// button and greys its label to #909090. Turning it on restores the theme text colour.
			settingAct.settings.setScrollAllowed(enabled ? 1 : 0);
			if (enabled) settingAct.dragAnimAbout.setText(settingAct.getString(R.string.open));
			else settingAct.dragAnimAbout.setText(settingAct.getString(R.string.close));
			settingAct.dragScaleButton.setTouchEnabled(enabled);
			settingAct.dragScaleAbout.setTextColor(enabled ? settingAct.textColor : Color.parseColor("#909090"));
			break;
		case 502:
			settingAct.settings.setAnimationSwitch(enabled ? 1 : 0);
			if (enabled) settingAct.jumpAnimAbout.setText(settingAct.getString(R.string.open));
			else settingAct.jumpAnimAbout.setText(settingAct.getString(R.string.close));
			break;
		case 503:
			settingAct.settings.setWorkspaceOverscroll(enabled ? 1 : 0);
			if (enabled) settingAct.overscrollAbout.setText(settingAct.getString(R.string.open));
			else settingAct.overscrollAbout.setText(settingAct.getString(R.string.close));
			break;
		case 504:
			settingAct.settings.setScaleAllowed(enabled ? 1 : 0);
			if (enabled) settingAct.dragScaleAbout.setText(settingAct.getString(R.string.open));
			else settingAct.dragScaleAbout.setText(settingAct.getString(R.string.close));
			break;
		case 505:
			settingAct.settings.setWorkspaceMenu(enabled ? 1 : 0);
			if (enabled) settingAct.dragOpenMenuAbout.setText(settingAct.getString(R.string.open));
			else settingAct.dragOpenMenuAbout.setText(settingAct.getString(R.string.close));
			break;
		case 506:
			settingAct.settings.setCellClickAnim(enabled ? 1 : 0);
			if (enabled) settingAct.cellClickAbout.setText(settingAct.getString(R.string.open));
			else settingAct.cellClickAbout.setText(settingAct.getString(R.string.close));
			break;
		case 900:
			// The value is -1 when the intent carries no extral_value1. That matches none of the
			// modes, so the plain branch below is used.
			final int extraValue1 = settingAct.getIntent().getIntExtra("extral_value1", -1);
			// With a lock key stored and mode 10, switching off is blocked. The dialog's confirm
			// listener clears the key and turns the switch off only if the code matches.
			if (!TextUtils.isEmpty(settingAct.lockSettings.getLockKey()) && !enabled && extraValue1 == 10)
			{
				// Keep the switch on until the stored code has been entered
				seek.setState(true);
				final ThemedInputDialog dialog = new ThemedInputDialog(settingAct);
				dialog.setMessage(settingAct.getString(R.string.lock_input_hit)).setInputVisible(true).setPositiveButton(settingAct.getString(R.string.ok), new LockUnlockConfirmClickListener(this, dialog, seek))
						.setNegativeButton(settingAct.getString(R.string.cancel), null);
				dialog.show();
			}
			else if (!TextUtils.isEmpty(settingAct.settings.getHiddenAppPassword()) && enabled && extraValue1 == 22)
			{
				// Keep the switch off until the stored code has been entered
				seek.setState(false);
				// With a hidden app password stored and mode 22, switching on is held back.
				// PasswordSetConfirmClickListener turns the switch on after a correct code.
				final ThemedInputDialog dialog = new ThemedInputDialog(settingAct);
				dialog.setMessage(settingAct.getString(R.string.lock_input_hit)).setInputVisible(true).setPositiveButton(settingAct.getString(R.string.ok), new PasswordSetConfirmClickListener(this, dialog, seek))
						.setNegativeButton(settingAct.getString(R.string.cancel), null);
				dialog.show();
			}
			else if (extraValue1 == 12)
			{
				// Mode 12 stores the smart unlock flag first, then applies the restart setting as
				// in the plain case.
				settingAct.lockSettings.setSmartUnlock(enabled);
				settingAct.applyRestartSetting(enabled);
			}
			else
			{
				// Used for any other mode, and for a guarded mode whose guard does not apply.
				// Examples are no code stored, or mode 10 switching on. The value is applied
				// directly.
				settingAct.applyRestartSetting(enabled);
			}
			break;
		case 901:
			// True is passed as the second argument here, while the lock unlock confirm passes
			// false.
			settingAct.updateRestartState(enabled, true);
			break;
		default:
			break;
		}
	}
}

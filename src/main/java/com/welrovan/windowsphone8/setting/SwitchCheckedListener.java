package com.welrovan.windowsphone8.setting;

import android.graphics.Color;
import android.text.TextUtils;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

/**
 * Saves each switch on the settings page and keeps its status text and dependent views in step
 * with it.
 */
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
		// Ids 501 to 506 map one to one onto toggles 1 to 6 and status texts 1 to 6. Ids 900 and
		// 901 are the lock switches.
		switch (seek.getId())
		{
		case 501:
			settingAct.settings.setToggle1(enabled ? 1 : 0);
			if (enabled) settingAct.statusText1.setText(settingAct.getString(R.string.open));
			else settingAct.statusText1.setText(settingAct.getString(R.string.close));
			// Toggle 1 also turns touch handling on or off, and it greys status text 4 while off.
			settingAct.touchView.setTouchEnabled(enabled);
			settingAct.statusText4.setTextColor(enabled ? settingAct.activeTextColor : Color.parseColor("#909090"));
			break;
		case 502:
			settingAct.settings.setToggle2(enabled ? 1 : 0);
			if (enabled) settingAct.statusText2.setText(settingAct.getString(R.string.open));
			else settingAct.statusText2.setText(settingAct.getString(R.string.close));
			break;
		case 503:
			settingAct.settings.setToggle3(enabled ? 1 : 0);
			if (enabled) settingAct.statusText3.setText(settingAct.getString(R.string.open));
			else settingAct.statusText3.setText(settingAct.getString(R.string.close));
			break;
		case 504:
			settingAct.settings.setToggle4(enabled ? 1 : 0);
			if (enabled) settingAct.statusText4.setText(settingAct.getString(R.string.open));
			else settingAct.statusText4.setText(settingAct.getString(R.string.close));
			break;
		case 505:
			settingAct.settings.setToggle5(enabled ? 1 : 0);
			if (enabled) settingAct.statusText5.setText(settingAct.getString(R.string.open));
			else settingAct.statusText5.setText(settingAct.getString(R.string.close));
			break;
		case 506:
			settingAct.settings.setToggle6(enabled ? 1 : 0);
			if (enabled) settingAct.statusText6.setText(settingAct.getString(R.string.open));
			else settingAct.statusText6.setText(settingAct.getString(R.string.close));
			break;
		case 900:
			// An absent extra gives -1, so none of the lock branches below match and only the item
			// state changes.
			final int extraValue1 = settingAct.getIntent().getIntExtra("extral_value1", -1);
			// Turning the switch off while a PIN is stored, with extra 10, requires the PIN first.
			if (!TextUtils.isEmpty(settingAct.lockInfo.getPin()) && !enabled && extraValue1 == 10)
			{
				// Keep the switch on until the stored code has been entered
				seek.setState(true);
				final ThemedInputDialog dialog = new ThemedInputDialog(settingAct);
				dialog.setMessage(settingAct.getString(R.string.lock_input_hit)).setInputVisible(true).setPositiveButton(settingAct.getString(R.string.ok), new LockUnlockConfirmClickListener(this, dialog, seek))
						.setNegativeButton(settingAct.getString(R.string.cancel), null);
				dialog.show();
			}
			else if (!TextUtils.isEmpty(settingAct.lockInfo.getPassword()) && enabled && extraValue1 == 22)
			{
				// Keep the switch off until the stored code has been entered
				seek.setState(false);
				final ThemedInputDialog dialog = new ThemedInputDialog(settingAct);
				dialog.setMessage(settingAct.getString(R.string.lock_input_hit)).setInputVisible(true).setPositiveButton(settingAct.getString(R.string.ok), new PasswordSetConfirmClickListener(this, dialog, seek))
						.setNegativeButton(settingAct.getString(R.string.cancel), null);
				dialog.show();
			}
			else if (extraValue1 == 12)
			{
				settingAct.lockInfo.setLockPwdUse(enabled);
				settingAct.changePasswordSetItemState(enabled);
			}
			else
			{
				// Any other extra only updates the dependent items and stores nothing.
				settingAct.changePasswordSetItemState(enabled);
			}
			break;
		case 901:
			// The second argument is true here and false after a PIN unlock.
			settingAct.changeShowLockPwdState(enabled, true);
			break;
		default:
			break;
		}
	}
}

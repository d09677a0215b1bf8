/*
 * Mirrors the mode seek button's toggle state into the search items screen: on sets itemValue 1
 * and the open label, off sets 0 and the close label.
 */
package com.welrovan.windowsphone8.setting;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

class SeekButtonChangeListener implements OnSeekChangeListener {
	final SettingSearchItemsAct searchAct;

	SeekButtonChangeListener(SettingSearchItemsAct searchAct) 
	{
		 	this.searchAct= searchAct;
	}

	@Override
	public void onSeekChanged(SeekButton button, boolean isCheck) 
	{
		// Buttons with any other id are ignored and change neither itemValue nor the label.
		switch(button.getId()) 
		{
			case R.id.btn_mode_seekbutton:
			{
				if(isCheck)
				{
					searchAct.itemValue = 1;
					searchAct.modeText.setText(R.string.open);
				} 
				else 
				{
					searchAct.itemValue = 0;
					searchAct.modeText.setText(R.string.close);
				}
				break;
			}						
		}
	}
}

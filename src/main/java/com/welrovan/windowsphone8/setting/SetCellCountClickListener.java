/*
 * Positive button of the cell count dialog. It passes the chosen count, and whether the dialog's
 * checkbox is ticked, to commitChoice on the settings activity. The checkbox is read at click
 * time, not when the dialog was built.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.welrovan.windowsphone8.view.ThemedInputDialog;

class SetCellCountClickListener implements View.OnClickListener
{
	final ThemeOptionCheckedListener parentListener;
	final int cellCount;
	final ThemedInputDialog dialog;
	
	SetCellCountClickListener(ThemeOptionCheckedListener listener, int cellCount, ThemedInputDialog dialog)
	{
		this.parentListener = listener;
		this.cellCount = cellCount;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		parentListener.settingAct.commitChoice(cellCount, dialog.isCheckBoxChecked());
	}
}

/*
 * Handles a tap on one of three popup entries that act on a single option bit of the DIY widget
 * screen. The first entry sets the bit in specialFlag and the second clears it. The third starts a
 * follow-up action chosen by the option value. The popup is dismissed after any tap, including
 * taps on other ids.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.windowsphone8.R;

class DiyPopupClickListener implements View.OnClickListener
{
	final AddDiyWidgetAct diyAct;
	final int option;
	final PopupWindow popup;
	
	DiyPopupClickListener(AddDiyWidgetAct diyAct, int option, PopupWindow popup)
	{
		this.diyAct = diyAct;
		this.option = option;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.pop_item1:
			diyAct.specialFlag |= option;
			break;
		case R.id.pop_item2:
			// Clearing with the complement leaves every other bit as it was. For example, option 8
			// on a flag of 12 gives 4.
			diyAct.specialFlag &= (~option);
			break;
		case R.id.pop_item3:
			// Only options 8, 128, 4 and 32 have a third-entry action. For any other option, this
			// entry only closes the popup.
			if (option == 8) diyAct.refreshWidgets();
			else if (option == 128)
			{
				final Intent intent = new Intent();
				intent.setClass(diyAct, EditCellAct.class);
				intent.putExtra("cellType", 229504);
				diyAct.startActivity(intent);
			}
			else if (option == 4) diyAct.startActivity(new Intent(diyAct, GalleryPickAct.class));
			else if (option == 32)
			{
				final Intent intent = new Intent();
				intent.setClass(diyAct, EditCellAct.class);
				intent.putExtra("cellType", 229408);
				diyAct.startActivity(intent);
			}
			break;
		default:
			break;
		}
		popup.dismiss();
	}
}

/*
 * Turns a tap into a themed confirmation dialog whose two buttons each get their own listener,
 * built around this one so they can reach searchAct through it.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

/**
 * Asks before clearing search history. Only the positive button clears it; the negative one leaves
 * history untouched.
 */
class ClearSearchHistoryClickListener  implements OnClickListener{
	/**
	 * The activity that hosts the dialog and supplies its strings, so it must still be alive when
	 * the view is tapped.
	 */
	final SettingSearchItemsAct searchAct;

	ClearSearchHistoryClickListener(SettingSearchItemsAct searchAct) {
		this.searchAct=searchAct;
	}


	@Override
	public void onClick(View view) {
		ThemedInputDialog builder = new ThemedInputDialog(searchAct);
		builder.setTitleText(searchAct.getString(R.string.clear_search_history))
				.setMessage(searchAct.getString( R.string.confirm_clear_search_history)).setPositiveButton(searchAct.getString(R.string.delete),new ClearSearchConfirmListener(ClearSearchHistoryClickListener.this))
				.setNegativeButton(searchAct.getString(R.string.cancel),new ClearSearchCancelListener(ClearSearchHistoryClickListener.this)).show();
	}
}

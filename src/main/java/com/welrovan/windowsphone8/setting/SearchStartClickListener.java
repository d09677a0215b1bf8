/*
 * Opens the search settings screen for page 100, passing the current item number. It waits for the
 * result under request code 1.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.common.util.NumberParser;

class SearchStartClickListener implements View.OnClickListener
{
	final SearchAct searchAct;
	
	SearchStartClickListener(SearchAct act)
	{
		this.searchAct = act;
	}
	
	@Override
	public void onClick(View v)
	{
		int value;
		// When a setting exists, an empty appName gives 1; otherwise appName is parsed by
		// NumberParser with 1 as the given default. With no setting, the item is -1.
		if (searchAct.searchSetting != null) value = TextUtils.isEmpty(searchAct.searchSetting.appName) ? 1 : NumberParser.parseInt(searchAct.searchSetting.appName, 1);
		else value = -1;
		final Intent intent = new Intent(searchAct.context, SettingSearchItemsAct.class);
		intent.putExtra("page", 100);
		intent.putExtra("item", value);
		searchAct.startActivityForResult(intent, 1);
	}
}

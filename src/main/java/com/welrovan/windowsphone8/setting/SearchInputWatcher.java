package com.welrovan.windowsphone8.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the search field holds text and hides it when the field is empty.
 */
class SearchInputWatcher implements TextWatcher
{
	final SearchAct searchAct;

	SearchInputWatcher(SearchAct act)
	{
		this.searchAct = act;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		searchAct.cancelButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}

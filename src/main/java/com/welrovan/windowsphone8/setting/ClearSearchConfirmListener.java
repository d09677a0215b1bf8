/*
 * Clears the stored search history through SearchHistory when clicked, then shows a short success
 * toast. The owning ClearSearchHistoryClickListener's searchAct serves as the context for both the
 * string lookup and the toast.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.SearchHistory;

class ClearSearchConfirmListener implements OnClickListener {
	final ClearSearchHistoryClickListener clearClick;

	ClearSearchConfirmListener(ClearSearchHistoryClickListener clearClick) {
		this.clearClick =clearClick;
	}

	@Override
	public void onClick(View v) {
		SearchHistory.clearSearchHistory();
		Toast.makeText(clearClick.searchAct, clearClick.searchAct.getString(R.string.clear_success),500).show();
	}
}

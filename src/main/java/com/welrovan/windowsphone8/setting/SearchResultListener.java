/*
 * Passes each finished search request to the activity's showResult.
 */
package com.welrovan.windowsphone8.setting;

import com.app.common.http.ParserBase;
import com.welrovan.windowsphone8.server.ResultCallback;

class SearchResultListener implements ResultCallback
{
	final SearchAct activity;

	SearchResultListener(SearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(ParserBase requester)
	{
		this.activity.showResult(requester);
	}

}

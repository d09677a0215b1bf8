/*
 * Receives the result of loading a theme for sharing and posts it to the UI thread through the
 * share screen's root layout, where ShareResultRunnable acts on it.
 */
package com.welrovan.windowsphone8.setting;

import com.welrovan.windowsphone8.db.LoadCallback;

class ShareResultListener implements LoadCallback {
	final ShareClickListener shareClick;

	ShareResultListener(ShareClickListener shareClick) {
		this.shareClick=shareClick;
	}


	@Override
	public void onResult(int resultCode, String resultText, int resultValue) {
		shareClick.shareAct.rootLayout.post(new ShareResultRunnable(ShareResultListener.this,resultCode,resultText,resultValue));
	}
}

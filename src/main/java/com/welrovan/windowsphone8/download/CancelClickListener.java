/*
 * Click handler for the overwrite dialog's cancel button; a click changes nothing, so no download
 * starts.
 */
package com.welrovan.windowsphone8.download;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DownloadTaskManager manager;
	CancelClickListener(DownloadTaskManager mgr){
		super();
		manager = mgr;
	}
	@Override
	public void onClick(View arg0) {
	}
}

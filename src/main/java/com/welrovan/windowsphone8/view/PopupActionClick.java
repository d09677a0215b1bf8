package com.welrovan.windowsphone8.view;

import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.download.DownloadTaskManager;

/**
 * The row popup's actions: "delete" deletes the download and reloads the list, "start" resumes
 * it; both close the popup.
 */
class PopupActionClick implements View.OnClickListener {
	final DownloadPopupClick parent;
	final PopupWindow popup;

	PopupActionClick(DownloadPopupClick parent, PopupWindow popup) {
		this.parent = parent;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (v.getId() == R.id.tv_delete) {
			new DownloadClickListener(this).onClick(v);
		} else if (v.getId() == R.id.tv_start) {
			DownloadTaskManager.getInstance(parent.adapter.tab.activity).resumeDownload(parent.item);
		}
	}
}

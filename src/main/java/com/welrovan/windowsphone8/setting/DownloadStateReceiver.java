/*
 * Listens for download broadcasts and reacts only to records whose source equals the paper the
 * detail screen is showing. It reads the DownloadRecord from the "FileSeed" extra and shows a
 * toast chosen by the record's status code.
 */
package com.welrovan.windowsphone8.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

class DownloadStateReceiver extends BroadcastReceiver {
	final LockScreenPaperDetailAct activity;

	DownloadStateReceiver(LockScreenPaperDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"download_broadcast_action")) {
			DownloadRecord record = (DownloadRecord) intent
					.getSerializableExtra("FileSeed");
			LaunchItem item = activity.currentPaper;
			// Broadcasts for other papers are ignored entirely, with no toast and no redraw.
			if (item.equals(record.getSource())) {
				// Status codes 8, 16, 32 and 2 each map to a message string. Any other code shows
				// no toast but still falls through to the redraw below.
				switch (record.getStatus()) {
				case 8:
					ToastUtils.show(context, context
							.getString(R.string.download_finish_msg));
					break;
				case 16:
					ToastUtils.show(context, context
							.getString(R.string.download_stop_msg));
					break;
				case 32:
					ToastUtils.show(context, context
							.getString(R.string.download_error_msg));
					break;
				case 2:
					ToastUtils.show(context,
							context.getString(R.string.downloading_msg));
					break;
				}
				// The current page is redrawn after every matching broadcast, whatever its status.
				activity.showPaper(activity.currentPaper, activity.currentImageView);
			}
		}
	}
}

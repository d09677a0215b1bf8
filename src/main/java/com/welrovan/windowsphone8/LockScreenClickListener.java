/*
 * Looks up a download task by the lock-screen URL string resource and opens the download dialog
 * with a mode number chosen from that task's state.
 */
package com.welrovan.windowsphone8;

import android.view.View;

import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;
import com.welrovan.windowsphone8.cache.BitmapUtils;

class LockScreenClickListener implements View.OnClickListener {

    final AnallLauncher home;

    LockScreenClickListener(AnallLauncher launch) {
        home = launch;
    }

    @Override
    public void onClick(View v) {
        String url = home.getString(R.string.key_lock_url);
        DownloadInfo info = DownloadManager.getInstance().taskStore.findByUrl(url);
        // Statuses are tested in the order 8, 2, 16, so a task matching several gets the first
        // mode. Any other existing task gets mode 4.
        if (info != null && info.hasStatus(8))
            BitmapUtils.showDownloadDialog(home, info, 1);
        else if (info != null && info.hasStatus(2)) {
            BitmapUtils.showDownloadDialog(home, info, 2);
        } else if (info != null && info.hasStatus(16)) {
            BitmapUtils.showDownloadDialog(home, info, 3);
        } else if (info != null) {
            BitmapUtils.showDownloadDialog(home, info, 4);
        } else {
            // With no task yet, a new one is built for the URL with file name WP8Lockscreen.apk
            // and notifications on, then shown with mode 0.
            info = new DownloadInfo(url, "WP8Lockscreen.apk");
            info.setShowNotification(true);

            BitmapUtils.showDownloadDialog(home, info, 0);
        }
    }
}

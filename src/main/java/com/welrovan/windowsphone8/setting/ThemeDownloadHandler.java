/*
 * Polls the download of the activity's theme whenever message 100 arrives. Each poll reads the
 * task status and the stored record for the theme's download URL, turns their sizes into a
 * percentage in the activity's state, and passes it to the progress bar of the page being shown.
 * It then either finishes the download or posts 100 again through refreshHandler 2000 ms later.
 * Status 8 ends polling: it hides the bars, shows a finish toast and rebuilds the views if the
 * local theme loads.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;
import android.os.Message;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.download.DownloadTaskManager;
import com.welrovan.windowsphone8.setting.view.ThemeDetailPage;
import com.welrovan.windowsphone8.setting.view.ThemePage;
import com.welrovan.windowsphone8.setting.view.ThemePicPage;

import java.util.Iterator;

// 刷新界面下载状态
class ThemeDownloadHandler extends Handler {
	final ThemeDetailAct activity;

    ThemeDownloadHandler(ThemeDetailAct activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(message.what == 100) {
            String url = this.activity.themeItem.downloadUrl;
            int status = DownloadTaskManager.getInstance(this.activity).getTaskStatus(url);
            // Status 32 changes nothing and posts no further 100, so this reading is the last.
            if(status == 32) {
                ;
            } else {
                // state is reset before each reading, so an unknown total size shows 0 instead of
                // the previous percentage.
                this.activity.state = 0;
                DownloadRecord record = DownloadDao.getInstance().getTaskByUrl(url);
                // A percentage is worked out only when the total size is known; otherwise
                // state stays 0. Multiplying in long before dividing keeps small ratios from
                // rounding to 0, e.g. 450 of 1000 gives 45.
                if(record.getTotalSize() > 0L) {
                    this.activity.state = (int)(100L * record.getDownloadedSize() / record.getTotalSize());
                    ThemeDetailAct act = this.activity;
                    int clamped;
                    // The result is capped at 99, so 1000 of 1000 still reads 99; a negative
                    // result is raised to 0 after the cap.
                    if(this.activity.state <= 99) {
                        clamped = this.activity.state;
                    } else {
                        clamped = 99;
                    }

                    act.state = clamped;
                    if(this.activity.state < 0) {
                        this.activity.state = 0;
                    }
                }

                if(this.activity.currentView != null) {
                    // Only the first tab whose view is the current view gets the progress, and
                    // only if it is a ThemePicPage or a ThemeDetailPage.
                    Iterator tabIterator = this.activity.tabs.iterator();

                    while(tabIterator.hasNext()) {
                        ThemePage page = (ThemePage)tabIterator.next();
                        if(this.activity.currentView == page.getView()) {
                            if(page instanceof ThemePicPage) {
                                ((ThemePicPage)page).progressBar.setProgress(this.activity.state);
                                break;
                            } else if(page instanceof ThemeDetailPage) {
                                ((ThemeDetailPage)page).progressBar.setProgress(this.activity.state);
                                break;
                            }
                        }
                    }
                }

                Iterator pageIterator;
                if(status == 8) {
                    // Removing pending 100 messages ends polling. INVISIBLE (4) is stored in
                    // buttonVisibility and applied to the progress bar of every picture and detail
                    // tab, not only the current one.
                    this.activity.refreshHandler.removeMessages(100);
                    this.activity.buttonVisibility = 4;
                    pageIterator = this.activity.tabs.iterator();

                    while(pageIterator.hasNext()) {
                        ThemePage tab = (ThemePage)pageIterator.next();
                        if(tab instanceof ThemePicPage) {
                            ((ThemePicPage)tab).progressBar.setVisibility(this.activity.buttonVisibility);
                        } else if(tab instanceof ThemeDetailPage) {
                            ((ThemeDetailPage)tab).progressBar.setVisibility(this.activity.buttonVisibility);
                        }
                    }

                    ToastUtils.show(this.activity, record.getTitle() + " " + this.activity.getString(R.string.download_finish_msg));
                    // The views are rebuilt only when tryLoadLocalTheme reports success.
                    if(this.activity.tryLoadLocalTheme(this.activity.themeItem)) {
                        this.activity.initViews();
                    }
                } else if(status != 8) {
                    // A status different from the stored downloadStatus rebuilds the views before
                    // the next poll is queued.
                    if(this.activity.downloadStatus != status && this.activity.themeItem != null) {
                        this.activity.initViews();
                    }

                    if(status == 32) {
                        ToastUtils.show(this.activity, record.getTitle() + " " + this.activity.getString(R.string.download_error_msg));
                    }

                    this.activity.refreshHandler.sendEmptyMessageDelayed(100, 2000L);
                }

            }
        }
    }
}

/*
 * Handler that drives the download tab's polling. Each message 200 re-posts itself one second
 * later while tab.loaded is true, then requeries tab.downloadList with the tab's status, 1 and
 * topOnly, and refreshes the adapter.
 */
package com.welrovan.windowsphone8.view;

import android.os.Handler;
import android.os.Message;

import com.welrovan.windowsphone8.db.DownloadDao;

class DownloadTabHandler extends Handler
{
  final DownloadTabView tab;

  DownloadTabHandler(DownloadTabView paramDownloadTabView)
  {
    tab = paramDownloadTabView;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 200:
      // unregisterDownloadReceiver ends this loop by clearing loaded and removing any pending 200
      // messages.
      if (tab.loaded)
        tab.handler.sendEmptyMessageDelayed(200, 1000L);
      if (tab.adapter != null)
      {
        tab.downloadList = DownloadDao.getInstance().queryTasks(tab.status, 1, tab.topOnly);
        tab.adapter.notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
  }
}

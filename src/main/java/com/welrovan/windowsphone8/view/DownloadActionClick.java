/*
 * Click handler for a download row's action text that acts on the record's status. Status 16
 * resumes the download and status 2 stops it. Any other status opens an existing .apk file with
 * the package-installer intent. ActivityNotFoundException is caught, so the click does nothing
 * when no app handles the intent.
 */
package com.welrovan.windowsphone8.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.download.DownloadTaskManager;

import java.io.File;

class DownloadActionClick
  implements View.OnClickListener
{
  final DownloadTabAdapter adapter;
  final DownloadRecord item;

  DownloadActionClick(DownloadTabAdapter paramDownloadTabAdapter, DownloadRecord paramDownloadRecord)
  {
    this.adapter = paramDownloadTabAdapter;
    this.item = paramDownloadRecord;
  }

  public void onClick(View paramView)
  {
    try
    {
      if (this.item.getStatus() == 16)
      {
        DownloadTaskManager.getInstance(this.adapter.tab.activity).resumeDownload(this.item);
        return;
      }
      if (this.item.getStatus() == 2)
      {
        DownloadTaskManager.getInstance(this.adapter.tab.activity).stopTask(this.item);
        return;
      }
      File localFile = new File(this.item.getFullPath());
      // Missing files and non-.apk files fall through with no action.
      if ((localFile.exists()) && (this.item.getFileName().endsWith(".apk")))
      {
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.setDataAndType(Uri.parse("file://" + this.item.getFullPath()), "application/vnd.android.package-archive");
        this.adapter.tab.activity.startActivity(localIntent);
      }
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
    }
  }
}

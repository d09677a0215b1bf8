/*
 * A ThemePage that lists download records with status 8 in a plain ListView, optionally limited to
 * top items. loadContent queries DownloadDao, creates the adapter once and starts updates; onShow
 * refreshes and restarts updates once an adapter exists; onDestroy stops them. Updates come from
 * two sources: the handler's once-a-second requery while loaded is true, and a
 * DownloadChangeBroadcast receiver registered for the app's download action.
 */
package com.welrovan.windowsphone8.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.download.DownloadAct;
import com.welrovan.windowsphone8.download.DownloadChangeBroadcast;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.setting.view.ThemePage;

import java.util.List;

public class DownloadTabView
  implements ThemePage
{
  DownloadTabAdapter adapter;
  DownloadAct activity;
  List<DownloadRecord> downloadList;
  /**
   * Message 200 on this handler is the polling tick, and the handler keeps a reference to this
   * view until its messages are removed.
   */
  @SuppressLint("HandlerLeak")
  Handler handler = new DownloadTabHandler(this);
  /**
   * True while polling runs; it stops registerDownloadReceiver from starting a second loop.
   */
  boolean loaded;
  private ListView listView;
  private int paddingLeft;
  Resources resources;
  private DownloadChangeBroadcast receiver;
  private View rootView;
  /**
   * Status passed to queryTasks; the constructor fixes it at 8.
   */
  int status;
  boolean topOnly;

  public DownloadTabView(DownloadAct paramDownloadAct, int paramInt)
  {
    this.activity = paramDownloadAct;
    this.resources = paramDownloadAct.getResources();
    this.status = 8;
    // Only a mode of 1 limits the query to top items; any other value leaves topOnly false.
    if (paramInt == 1)
      this.topOnly = true;
    initView();
  }

  final boolean isInstalled(DownloadRecord paramDownloadRecord)
  {
    PackageManager localPackageManager = this.activity.getPackageManager();
    try
    {
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramDownloadRecord.getPackageName(), 1);
      // An installed package with a different version name, older or newer, counts as not
      // installed.
      if ((localPackageInfo != null) && (localPackageInfo.versionName.equals(paramDownloadRecord.getVersion())))
        return true;
      return false;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      // A package that is not present counts as not installed.
      return false;
    }
  }

  private void initView()
  {
    this.paddingLeft = ((int)DensityUtils.dpToPx(this.activity, 12.0F));
    ListView localListView = new ListView(this.activity);
    // The left padding is 12 dp converted to pixels, while the two 10s are raw pixels.
    localListView.setPadding(this.paddingLeft, 10, 0, 10);
    localListView.setFadingEdgeLength(0);
    localListView.setDividerHeight(0);
    localListView.setCacheColorHint(0);
    localListView.setDivider(new ColorDrawable());
    // The selector uses the background colour, so a pressed row shows no highlight.
    localListView.setSelector(new ColorDrawable(this.activity.getBackgroundColor()));
    this.listView = localListView;
    this.rootView = this.listView;
  }

  private void registerDownloadReceiver()
  {
    // Starts the polling loop only if it is not already running.
    if (!this.loaded)
    {
      this.loaded = true;
      this.handler.sendEmptyMessage(200);
    }
    // Unregisters any earlier receiver before registering the new one, so repeated calls never
    // leave two receivers registered.
    if (this.receiver != null)
    {
      this.activity.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
    this.receiver = new DownloadChangeBroadcast(this);
    this.activity.registerReceiver(this.receiver, new IntentFilter("app_download_broadcast_action"));
  }

  private void unregisterDownloadReceiver()
  {
    // Clearing loaded also stops a tick that is already running from re-posting.
    this.loaded = false;
    this.handler.removeMessages(200);
    if (this.receiver != null)
    {
      this.activity.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
  }

  @Override
  public boolean consumesBack()
  {
    return false;
  }

  @Override
  public View getView()
  {
    return this.rootView;
  }

  @Override
  public boolean onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    return false;
  }

  public void onDestroy()
  {
    unregisterDownloadReceiver();
  }

  @Override
  public void onShow()
  {
    // Does nothing until loadContent has created the adapter.
    if (this.adapter != null)
    {
      this.adapter.notifyDataSetChanged();
      registerDownloadReceiver();
    }
  }

  @Override
  public LinearLayout[] getSideViews()
  {
    return null;
  }

  @Override
  public void loadContent()
  {
    this.downloadList = DownloadDao.getInstance().queryTasks(this.status, 1, this.topOnly);
    if (this.adapter == null)
      this.adapter = new DownloadTabAdapter(this);
    this.listView.setAdapter(this.adapter);
    registerDownloadReceiver();
  }
}

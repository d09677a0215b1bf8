/*
 * Adapter for the download list that binds each DownloadRecord in tab.downloadList to a recycled
 * row holder. Statuses 2, 4, 16 and 32 show the progress block with a percentage, a state label
 * and an icon. Status 8 shows a downloaded label and, for .apk files, an install or installed
 * action. Other statuses change only the title and icon visibility and keep whatever the recycled
 * row already held. Each bind attaches new listeners for the action text and the row.
 */
package com.welrovan.windowsphone8.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.DownloadUi;
import com.welrovan.windowsphone8.download.DownloadRecord;

class DownloadTabAdapter extends BaseAdapter
{
  final DownloadTabView tab;

  public DownloadTabAdapter(DownloadTabView paramDownloadTabView)
  {
    tab = paramDownloadTabView;
  }

  public int getCount()
  {
    // A null list, as before loadContent runs, shows as an empty list.
    if (tab.downloadList == null)
      return 0;
    return tab.downloadList.size();
  }

  public Object getItem(int paramInt)
  {
    return tab.downloadList.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    // Positions double as ids.
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Starts at 99 so that any computed value above 99 is capped there.
    int percent = 99;
    DownloadItemHolder localDownloadItemHolder;
    if (paramView == null)
    {
      // The state colour is applied only when a row is inflated; recycled rows keep the colour
      // they were created with.
      int i = DownloadUi.getDownloadStateColor(tab.activity.backgroundColor);
      paramView = LayoutInflater.from(tab.activity).inflate(R.layout.item_list_topapp_download, null);
      localDownloadItemHolder = new DownloadItemHolder(this);
      localDownloadItemHolder.icon = ((ImageView)paramView.findViewById(R.id.iv_icon));
      localDownloadItemHolder.titleText = ((TextView)paramView.findViewById(R.id.tv_title));
      localDownloadItemHolder.container = ((LinearLayout)paramView.findViewById(R.id.ll_rate));
      localDownloadItemHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.pb_percent));
      localDownloadItemHolder.percentText = ((TextView)paramView.findViewById(R.id.tv_percent));
      localDownloadItemHolder.statusText = ((TextView)paramView.findViewById(R.id.tv_status));
      localDownloadItemHolder.actionText = ((TextView)paramView.findViewById(R.id.tv_action));
      localDownloadItemHolder.progressBar.setProgressDrawable(tab.resources.getDrawable(R.drawable.progress_style_orange));
      localDownloadItemHolder.titleText.setTextColor(tab.activity.textColor);
      localDownloadItemHolder.statusText.setTextColor(i);
      localDownloadItemHolder.actionText.setTextColor(i);
      paramView.setTag(localDownloadItemHolder);
    }
    else
    {
      localDownloadItemHolder = (DownloadItemHolder)paramView.getTag();
    }
    DownloadRecord localDownloadRecord = (DownloadRecord)tab.downloadList.get(paramInt);
    // Visibility 8 is GONE, so the icon is never shown.
    localDownloadItemHolder.icon.setVisibility(8);
    localDownloadItemHolder.titleText.setText(localDownloadRecord.getTitle());
    switch (localDownloadRecord.getStatus())
    {
    case 2:
    case 4:
    case 16:
    case 32:
      if (localDownloadRecord.getTotalSize() > 0L)
      {
        // The product is computed in long before dividing. For example, 750 of 1000 bytes gives
        // 75, while 1000 of 1000 gives 100, which fails the next test and leaves 99, so 100% is
        // never shown here.
        int m = (int)(localDownloadRecord.getDownloadedSize() * 100L / localDownloadRecord.getTotalSize());
        if (m <= 99)
          percent = m;
        // A negative downloaded size would give a negative percentage, so it is clamped to 0.
        if (percent < 0)
          percent = 0;
      }
      else
      {
        // A total of 0 or less shows 0% and avoids dividing by zero.
        percent = 0;
      }
      int k = DownloadUi.getDownloadStateText(localDownloadRecord.getStatus());
      Drawable localDrawable2 = DownloadUi.getDownloadStateDrawable(tab.activity, "DownloadAct", localDownloadRecord.getStatus(), tab.activity.backgroundColor);
      localDownloadItemHolder.actionText.setText(k);
      localDownloadItemHolder.actionText.setCompoundDrawables(null, localDrawable2, null, null);
      localDownloadItemHolder.progressBar.setProgress(percent);
      localDownloadItemHolder.percentText.setText(percent + "%");
      localDownloadItemHolder.container.setVisibility(0);
      localDownloadItemHolder.statusText.setVisibility(8);
      break;
    case 8:
      int n = R.string.install;
      if (localDownloadRecord.getFileName().endsWith(".apk"))
      {
        // tab.isInstalled counts a package as installed only when its version name equals the
        // record's version.
        int i1 = tab.isInstalled(localDownloadRecord) ? R.string.theme_installed : n;
        Drawable localDrawable1 = DownloadUi.getDownloadStateDrawable(tab.activity, "DownloadAct", localDownloadRecord.getStatus(), tab.activity.backgroundColor);
        localDownloadItemHolder.actionText.setText(i1);
        localDownloadItemHolder.actionText.setCompoundDrawables(null, localDrawable1, null, null);
      }
      else
      {
        // Non-.apk downloads get no action label and no icon.
        localDownloadItemHolder.actionText.setText("");
        localDownloadItemHolder.actionText.setCompoundDrawables(null, null, null, null);
      }
      localDownloadItemHolder.statusText.setText(R.string.downloaded);
      localDownloadItemHolder.statusText.setVisibility(0);
      localDownloadItemHolder.container.setVisibility(8);
      break;
    default:
      break;
    }
    // Listeners are replaced on every bind because a recycled row may now show a different record.
    localDownloadItemHolder.actionText.setOnClickListener(new DownloadActionClick(this, localDownloadRecord));
    paramView.setOnClickListener(new DownloadPopupClick(this, localDownloadRecord));
    return paramView;
  }
}

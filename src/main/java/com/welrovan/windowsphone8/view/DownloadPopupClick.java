/*
 * Click handler for a download row that opens a full-width popup with a delete action and, for
 * status 16 only, a start action. Both actions share one PopupActionClick that also holds the
 * popup. The colours invert the activity's: an opaque black background gives a white popup with
 * black text, and any other background gives a black popup with white text.
 */
package com.welrovan.windowsphone8.view;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.download.DownloadRecord;

class DownloadPopupClick
  implements View.OnClickListener
{
  final DownloadTabAdapter adapter;
  final DownloadRecord item;

  DownloadPopupClick(DownloadTabAdapter paramDownloadTabAdapter, DownloadRecord paramDownloadRecord)
  {
    this.adapter = paramDownloadTabAdapter;
    this.item = paramDownloadRecord;
  }

  public void onClick(View paramView)
  {
    int j = -16777216;
    int k;
    if (this.adapter.tab.activity.backgroundColor == -16777216)
    {
      k = -16777216;
      j = -1;
    }
    else
    {
      k = -1;
    }
    View localView = LayoutInflater.from(this.adapter.tab.activity).inflate(R.layout.list_item_popup_download, null);
    // Width -1 matches the parent, height -2 wraps the content, and true makes the popup
    // focusable.
    PopupWindow localPopupWindow = new PopupWindow(localView, -1, -2, true);
    localPopupWindow.setOutsideTouchable(true);
    localPopupWindow.setBackgroundDrawable(new ColorDrawable(j));
    PopupActionClick localPopupActionClick = new PopupActionClick(this, localPopupWindow);
    // 20 dp converted to pixels and rounded, used as the left padding of each action.
    int l = Math.round(DensityUtils.dpToPx(this.adapter.tab.activity, 20.0F));
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_delete);
    localTextView1.setVisibility(0);
    localTextView1.setPadding(l, 0, 0, 0);
    localTextView1.setOnClickListener(localPopupActionClick);
    localTextView1.setTextColor(k);
    if (this.item.getStatus() == 16)
    {
      TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_start);
      localTextView2.setVisibility(0);
      localTextView2.setPadding(l, 0, 0, 0);
      localTextView2.setOnClickListener(localPopupActionClick);
      localTextView2.setTextColor(k);
    }
    int[] arrayOfInt = new int[2];
    paramView.getLocationOnScreen(arrayOfInt);
    // Gravity 83 is BOTTOM|LEFT with y measured up from the screen bottom, so the popup ends at
    // the row's top; 51 is TOP|LEFT, which puts it at the row's bottom. For a 1920-pixel screen
    // and a row top of 1200, the first case uses y = 720.
    int i = this.adapter.tab.resources.getDisplayMetrics().heightPixels;
    // Show above the row when it sits in the lower half of the screen, below it otherwise
    if (arrayOfInt[1] > i / 2)
      localPopupWindow.showAtLocation(paramView, 83, 0, i - arrayOfInt[1]);
    else
      localPopupWindow.showAtLocation(paramView, 51, 0, arrayOfInt[1] + paramView.getHeight());
  }
}

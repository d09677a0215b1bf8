/*
 * Handles taps in the DisplayFolderAct grid. The last adapter position opens FolderAppPickAct for
 * a result; any other position launches the intent stored on that AppCell. When no activity can
 * take the intent and the item's appName is a network URL, a themed prompt offers to download it.
 */
package com.welrovan.windowsphone8;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.FolderAppPickAct;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

//点击事件
class DisplayFolderItemClickListener implements AdapterView.OnItemClickListener {

    final DisplayFolderAct activity;

    DisplayFolderItemClickListener(DisplayFolderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            final int paramInt, long paramLong) {
        Intent intent = null;
        // Example: with an adapter count of 5, only position 4 opens the picker; settingsOpened is
        // set before the picker starts, and its result returns under request code 5.
        if (paramInt == activity.adapter.getCount() - 1) {
            activity.settingsOpened = true;
            intent = new Intent();
            activity.folderInfo.writeToIntent(intent);
            intent.setClass(activity, FolderAppPickAct.class);
            activity.startActivityForResult(intent, 5);

        } else {
            intent = ((AppCell) activity.adapter.getItem(paramInt)).intent;
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing activity with a non-URL appName is ignored here, unlike the long-click
                // path, which removes the item.
                final ItemCell ai = (ItemCell) activity.adapter.getItem(paramInt);

                if (URLUtil.isNetworkUrl(ai.appName)) {

                    String content = String.format(activity.getString(R.string.download_tips),
                            ai.title);

                    new ThemedInputDialog(activity).setTitleText(activity.getString(R.string.warning)).setMessage(content)
                            .setPositiveButton(activity.getString(R.string.ok), new DisplayFolderDownloadClickListener(this, ai))
                            .setNegativeButton(activity.getString(R.string.cancel), new DisplayFolderCancelClickListener(this)).show();

                }
            }

        }
    }
}

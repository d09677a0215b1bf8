/*
 * Long presses in the DisplayFolderAct grid launch the item's intent just as a tap does, and
 * always return true so the press is consumed. If the app can no longer be found, the item is
 * dropped from the shared model, the folder's children and the adapter, and a toast reports it.
 */
package com.welrovan.windowsphone8;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.cell.AppCell;

//长按事件
class DisplayFolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DisplayFolderAct activity;

    DisplayFolderItemLongClickListener(DisplayFolderAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                   final int paramInt, long paramLong) {
        // The last position (count - 1) does nothing on long press but is still consumed.
        if (paramInt == activity.adapter.getCount() - 1) {

        } else {
            Intent intent = ((AppCell) activity.adapter.getItem(paramInt)).intent;
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AnallApp.getInstance().getModel().removeItem(((AppCell) activity.adapter.getItem(paramInt)));
                // Removal from children is skipped when the index is past its end, while the
                // adapter removal below still runs.
                if (activity.folderInfo.children.size() > paramInt) {
                    activity.folderInfo.children.remove(paramInt);
                }
                activity.adapter.removeItem(paramInt);

                ToastUtils.show(activity, R.string.app_not_found);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }

        return true;
    }

}

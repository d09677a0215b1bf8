/*
 * A long press on a child removes it from the shared model and from the folder, then rebuilds and
 * refreshes the grid; a position at or past the child count, such as the picker cell, is ignored.
 * It always returns true, consuming the press.
 */
package com.welrovan.windowsphone8;

import android.view.View;
import android.widget.AdapterView;

//长按事件
class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FolderDialog folderDialog;

    FolderItemLongClickListener(FolderDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                   final int paramInt, long paramLong) {
        if (folderDialog.folderInfo.children.size() > paramInt) {
            AnallApp.getInstance().getModel().removeItem(folderDialog.folderInfo.children.get(paramInt));
            folderDialog.folderInfo.children.remove(paramInt);
            folderDialog.gridView.setData(folderDialog.folderInfo.children, folderDialog.width - 20);
            folderDialog.gridView.refresh();
        }
        return true;
    }

}

/*
 * Handles taps in the folder dialog's grid. Positions are matched against folderInfo.children: the
 * position equal to the child count opens FolderAppPickAct, and a child position launches that
 * child's intent and then closes the dialog. If no activity can take the intent, a network-URL
 * appName gets a download prompt and any other child is removed from the folder.
 */
package com.welrovan.windowsphone8;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.FolderAppPickAct;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

//点击事件
class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final FolderDialog folderDialog;

    FolderItemClickListener(FolderDialog folderDialog) {
        this.folderDialog = folderDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            final int paramInt, long paramLong) {
        Intent intent = null;

        int count = folderDialog.folderInfo.children.size();

        // Example: with 3 children, positions 0-2 are apps and position 3 opens the picker; the
        // dialog stays open and the result goes to the launcher under request code 12.
        if (paramInt == count) {
            intent = new Intent();
            folderDialog.folderInfo.writeToIntent(intent);
            intent.setClass(folderDialog.launcher, FolderAppPickAct.class);
            folderDialog.launcher.startActivityForResult(intent, 12);

        } else {
            try {
                if (count > paramInt) {
                    intent = folderDialog.folderInfo.children.get(paramInt).intent;
                    folderDialog.launcher.startActivity(intent);
                }
                // Reached only when startActivity did not throw, so the dialog stays open after a
                // failed launch; positions past the count just close it.
                folderDialog.dismiss();
            } catch (ActivityNotFoundException e) {
                // Only the guarded launch can throw here, so paramInt is below count and get() is
                // in range.
                final ItemCell ai = folderDialog.folderInfo.children.get(paramInt);

                if (URLUtil.isNetworkUrl(ai.appName)) {

                    String content = String.format(
                            folderDialog.launcher.getString(R.string.download_tips),
                            ai.title);

                    new ThemedInputDialog(folderDialog.launcher).setTitleText(folderDialog.launcher.getString(R.string.warning)).setMessage(content)
                            .setPositiveButton(folderDialog.launcher.getString(R.string.ok), new FolderDownloadClickListener(this, ai))
                            .setNegativeButton(folderDialog.launcher.getString(R.string.cancel), new FolderCancelClickListener(this)).show();

                } else if (count > paramInt) {

                    AnallApp.getInstance().getModel().removeItem(folderDialog.folderInfo.children.get(paramInt));
                    folderDialog.folderInfo.children.remove(paramInt);
                    // The grid is rebuilt from the shortened list, sized here with width - 20.
                    folderDialog.gridView.setData(folderDialog.folderInfo.children, folderDialog.width - 20);

                    folderDialog.gridView.refresh();
                    ToastUtils.show(folderDialog.launcher, R.string.app_not_found);

                }
            }

		}
	}
	
}

/*
 * Handles the status button of a completed row, which applies the downloaded theme. A click opens
 * a confirmation dialog, and confirming calls startDownload, which shows a progress dialog and has
 * DeskItemWriter load the theme in the background. The progress dialog travels inside a
 * DownloadCallback so that it can be closed when loading reports back.
 */
package com.welrovan.windowsphone8.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import z.hol.model.FileInfo;
import z.hol.net.download.task.DownloadTask;

class DownloadClickListener extends PositionClickListener {
    final CompletedTaskAdapter adapter;

    DownloadClickListener(CompletedTaskAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    private void showConfirmDialog(DownloadTask task) {

        if (adapter.context != null && task != null) {
        new ThemedInputDialog(adapter.context)
                .setTitleText(adapter.context.getString(R.string.warning))
                .setMessage(adapter.context.getString(R.string.whether_to_select_theme))
                .setPositiveButton(adapter.context.getString(R.string.ok), new ConfirmDownloadListener(this, task))
                .setNegativeButton(adapter.context.getString(R.string.cancel), new CancelDownloadListener(this))
                .show();
        }
    }

    final void startDownload(DownloadTask task) {
        // Shown before the load starts, and dismissed later on the UI thread by
        // DismissAndLaunchTask.
        ProgressDialog pd = ProgressDialog.show(adapter.context, adapter.context.getString(R.string.theme_load), adapter.context.getString(R.string.please_wait));
        AnallLauncher.preferencesLocked = false;
        FileInfo info = task.getFileInfo();
        // The loader identifies the theme by the file's numeric id, turned into a string, together
        // with its name.
        AppEntry app = new AppEntry(String.valueOf(info.getId()), info.getName());
        adapter.database.loadThemeAsync(adapter.context, app, new DownloadCallback(this, pd));
    }

    @Override
    public void onClick(View v, int position) {
        showConfirmDialog((DownloadTask) adapter.getItem(position));
    }
}

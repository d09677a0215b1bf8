/*
 * Saves a bitmap as a theme away from the UI thread: it builds a path from a generated file name,
 * asks the panel's theme store to save the bitmap there, and then posts a DismissDialogRunnable so
 * the dialog follow-up runs on the UI thread.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.db.DeskItemWriter;

class ThemeSaveThread extends Thread {
    final ThemeDetailPanel page;
    final Bitmap bitmap;
    final ProgressDialog dialog;

    ThemeSaveThread(ThemeDetailPanel page, Bitmap bitmap, ProgressDialog dialog) {
        this.page = page;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final String fileName = DeskItemWriter.getThemeFilePath(BitmapUtils.createFileName());
        page.themeStore.saveTheme(page.activity, fileName, bitmap);
        page.activity.rootView.post(new DismissDialogRunnable(this));
    }
}

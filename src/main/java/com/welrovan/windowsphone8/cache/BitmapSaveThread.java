package com.welrovan.windowsphone8.cache;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;

import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.setting.SettingAct;

/**
 * Saves the current desktop as a theme file, with the wallpaper as its preview, then runs the
 * settings reset; the theme folder is not part of what the reset deletes.
 */
class BitmapSaveThread extends Thread {
    final DeskItemWriter writer;
    final SettingAct activity;
    final Bitmap wallpaper;
    final Handler handler;
    final ProgressDialog dialog;
    final String[] paths;

    BitmapSaveThread(DeskItemWriter writer, SettingAct activity, Bitmap wallpaper, Handler handler,
            ProgressDialog dialog, String[] paths) {
        this.writer = writer;
        this.activity = activity;
        this.wallpaper = wallpaper;
        this.handler = handler;
        this.dialog = dialog;
        this.paths = paths;
    }

    @Override
    public void run() {
        writer.saveTheme(activity, DeskItemWriter.getThemeFilePath(BitmapUtils.createFileName()), wallpaper);
        CacheCleaner.runReset(activity, handler, dialog, paths);
    }
}

/*
 * Wipes the app's private storage for a settings reset. deleteChildren recursively empties a
 * directory but keeps the directory itself, and the public clear methods aim it at cache, external
 * cache, databases, shared_prefs and files. resetSettings shows a progress dialog and starts a
 * worker thread. runReset performs the wipes in order and then posts DismissDialogTask to the
 * handler, so the dialog is closed on the handler's thread.
 */
package com.welrovan.windowsphone8.cache;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.setting.SettingAct;

import java.io.File;

public class CacheCleaner {

    /**
     * 清除应用缓存
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    /**
     * 恢复桌面初始状态
     */
    public static void resetSettings(SettingAct activity, boolean createOne, DeskItemWriter writer,
            String[] needPath) {
        // Handler binds to the calling thread's Looper, so resetSettings must run on a thread that
        // has one, normally the UI thread.
        Handler handler = new Handler();

        ProgressDialog dialog = ProgressDialog.show(activity,
                activity.getString(R.string.init_setting), activity.getString(R.string.please_wait));

        if (createOne) {
            AnallApp application = AnallApp.getInstance();
            Bitmap wallpaper = application.getCurrentBitmap();
            BitmapSaveThread bitmapSavingThread = new BitmapSaveThread(writer, activity, wallpaper, handler,
                    dialog, needPath);
            bitmapSavingThread.start();
        } else {
            new DialogTaskThread(activity, handler, dialog, needPath).start();
        }
    }

    private static void deleteChildren(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // Children are emptied depth-first before delete(), because File.delete fails on a
            // non-empty directory; failures are ignored.
            for (File fileChild : files) {
                if (fileChild.isDirectory()) {
                    deleteChildren(fileChild);
                }
                fileChild.delete();
            }
        }
    }

    /**
     * Keeps the directory at path and removes only its contents.
     */
    public static void deleteDirectory(String path) {
        deleteChildren(new File(path));
    }

    /**
     * 清除数据库
     */
    public static void clearDatabases(Context context) {
        File dbDir = new File(context.getApplicationInfo().dataDir, "databases");
        deleteChildren(dbDir);
    }

    /**
     * The wipes run first and the dismiss task is posted last, so the dialog stays up until all
     * deletes finish; a null or empty needPath skips the extra directories.
     */
    static void runReset(SettingAct activity, Handler handler, ProgressDialog dialog, String[] needPath) {
        clearCache(activity);
        clearExternalCache(activity);
        clearDatabases(activity);
        clearSharedPrefs(activity);
        clearFiles(activity);
        FileCleaner.getInstance().deleteFile(new File(AnallApp.widgetDirPath), true);

        if (needPath != null && needPath.length > 0) {
            for (String path : needPath) {
                deleteDirectory(path);
            }
        }

        handler.post(new DismissDialogTask(activity, dialog));
    }

    /**
     * 清除SharedPreferences
     */
    public static void clearSharedPrefs(Context context) {
        deleteChildren(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /**
     * 清除Files
     */
    public static void clearFiles(Context context) {
        deleteChildren(context.getFilesDir());
    }

    /**
     * 清除外部cache下的内容
     */
    public static void clearExternalCache(Context context) {
        // Runs only with external storage mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteChildren(context.getExternalCacheDir());
        }
    }
}

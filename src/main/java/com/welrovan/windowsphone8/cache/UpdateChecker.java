/*
 * Drives a self-update flow. checkUpdate runs an UpdateCheckTask, and the package-private show and
 * notify methods raise dialogs and report to an optional UpdateCallback. startDownload runs an
 * ApkDownloadTask for the package URL, and installApk hands the file at apkFile() to the system
 * installer. Each of the four dialogs is built on first use and reused by later calls on the same
 * instance. The callback is held weakly, so once it is collected, notifications are silently
 * dropped.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.model.UpdateResult;
import com.welrovan.windowsphone8.ui.dialog.CustomDialog;
import com.welrovan.windowsphone8.ui.dialog.CustomDialogBuilder;
import com.welrovan.windowsphone8.ui.dialog.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import z.hol.net.download.DownloadListener;
import z.hol.utils.TaskUtils;
import z.hol.utils.digest.Md5Utils;

public class UpdateChecker {
    boolean busy;
    LoadingDialog checkingDialog;
    Context context;
    LoadingDialog downloadDialog;
    DownloadListener downloadListener;
    private CustomDialog needUpdateDialog;
    private CustomDialog newVersionDialog;
    private WeakReference<UpdateCallback> callbackRef;
    private UpdateCheckTask checkTask;
    private ApkDownloadTask downloadTask;
    boolean forceUpdate;
    boolean checkOnStart;
    private boolean initialized;
    UpdateResult updateInfo;

    /**
     * forceUpdate and checkOnStart first get defaults, then are overwritten by the arguments
     * checkforcedly and silentCheck respectively.
     */
    public UpdateChecker(Context context, boolean silentCheck, boolean checkforcedly) {
        this.initialized = true;
        this.updateInfo = null;
        this.busy = false;
        this.downloadListener = new DownloadEventListener(this);
        this.forceUpdate = false;
        this.checkOnStart = true;
        this.context = context;
        this.forceUpdate = checkforcedly;
        this.checkOnStart = silentCheck;
    }

    /** The update package on external storage (/sdcard on a device). */
    static File apkFile() {
        return new File(Environment.getExternalStorageDirectory(), "LauncherWP8/update.apk");
    }

    public static boolean isApkDownloaded(UpdateResult result) {
        File dest = apkFile();
        // Returns false when there is no result, no expected checksum in result.extra, or no file,
        // or when the file can't be opened. Otherwise it compares the file's MD5 with extra,
        // ignoring case.
        if (result == null || TextUtils.isEmpty(result.extra) || !dest.exists()) return false;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(dest);
        } catch (FileNotFoundException ioe) {
            ioe.printStackTrace();
            return false;
        }
        String localMd5 = Md5Utils.getMd5(fis);
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!result.extra.equalsIgnoreCase(localMd5)) {
            return false;
        }
        return true;
    }

    final void showNeedUpdateDialog(UpdateResult updateinfo) {
        // Once built, the dialog is only re-shown, so its confirm listener keeps the UpdateResult
        // from the first call even if a later call passes a different one.
        if (this.needUpdateDialog != null) {
            this.needUpdateDialog.show();
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(this.context);
        builder.setTitle(R.string.dialog_title_need_update);
        builder.setMessage(R.string.dialog_message_need_update);
        builder.setPositiveButton(R.string.update2, new ConfirmUpdateListener(this, updateinfo));
        builder.setNegativeButton(R.string.cancel, new LaterClickListener(this));
        this.needUpdateDialog = builder.create();
        this.needUpdateDialog.show();
    }

    final void showCheckingDialog() {
        if (this.checkingDialog == null) {
            this.checkingDialog = new LoadingDialog(this.context, null);
            this.checkingDialog.setProgressStyle(0);
            this.checkingDialog.setMessage(this.context.getString(R.string.dialog_message_check_update));
        }
        this.checkingDialog.showDialog();
    }

    final void showNewVersionDialog(UpdateResult updateinfo) {
        // The same reuse applies here: the message, including its version name, and the confirm
        // listener both come from the first call.
        if (this.newVersionDialog != null) {
            this.newVersionDialog.show();
        } else {
            CustomDialogBuilder builder = new CustomDialogBuilder(this.context);
            String newVersionMsg = this.context.getString(R.string.dialog_message_snippet_new_version);
            String versionName = updateinfo.versionName;
            String confirmUpgradeMsg = this.context.getString(R.string.dialog_message_snippet_can_update);
            builder.setTitle(R.string.dialog_title_new_version_found);
            builder.setMessage(newVersionMsg + ":" + versionName + confirmUpgradeMsg);
            builder.setPositiveButton(R.string.update2, new ConfirmInstallListener(this, updateinfo));
            builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
            this.newVersionDialog = builder.create();
            this.newVersionDialog.show();
        }
    }

    final void showDownloadDialog() {
        if (this.downloadDialog == null) {
            this.downloadDialog = new LoadingDialog(this.context, 1, this.context.getString(R.string.dialog_title_update_download), false, null);
            this.downloadDialog.setMessage(this.context.getString(R.string.dialog_message_update_download));
        }
        // Progress is reset to 0 on every show because the same dialog object serves each
        // download.
        this.downloadDialog.setProgress(0);
        this.downloadDialog.showDialog();
    }

    final void startDownload(UpdateResult updateinfo) {
        // A running download is cancelled both as a task and through cancelDownload before a
        // replacement starts with updateinfo.url as its only parameter.
        if (this.downloadTask != null) {
            this.downloadTask.cancel(true);
            this.downloadTask.cancelDownload();
        }

        this.downloadTask = new ApkDownloadTask(this, updateinfo);
        this.downloadTask.execute(new String[]{updateinfo.url});
    }

    final void installApk() {
        File APK = apkFile();
        Intent openApk = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an Activity.
        openApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openApk.setAction(Intent.ACTION_VIEW);
        openApk.setDataAndType(Uri.fromFile(APK), "application/vnd.android.package-archive");
        this.context.startActivity(openApk);
        // Callers learn of the hand-off to the installer through onCheckFinish.
        this.notifyInstalling();
    }

    final void notifyChecking() {
        UpdateCallback callback = this.getCallback();
        if (callback != null) {
            callback.onCheckStart();
        }
    }

    final void notifyNoUpdate() {
        UpdateCallback callback = this.getCallback();
        if (callback != null) {
            callback.onNoUpdate();
        }
    }

    final void notifyUpdateFound() {
        UpdateCallback callback = this.getCallback();
        if (callback != null) {
            callback.onError();
        }
    }

    final void notifyDownloadFailed() {
        UpdateCallback callback = this.getCallback();
        if (callback != null) {
            callback.onShowProgress();
        }
    }

    private void notifyInstalling() {
        UpdateCallback callback = this.getCallback();
        if (callback != null) {
            callback.onCheckFinish();
        }
    }

    public void checkUpdate() {
        // Only the newest task is kept in checkTask; the previous one is sent cancel(true) before
        // being replaced.
        if (this.checkTask != null) {
            this.checkTask.cancel(true);
        }

        this.checkTask = new UpdateCheckTask(this);
        TaskUtils.execute(this.checkTask);
    }

    public void setCallback(UpdateCallback callback) {
        // null clears and drops an existing reference. When no reference exists, null falls to the
        // else branch and is wrapped, which getCallback still reports as null. A non-null callback
        // replaces and clears any previous reference.
        if (callback == null && this.callbackRef != null) {
            this.callbackRef.clear();
            this.callbackRef = null;
        } else {
            if (this.callbackRef != null) {
                this.callbackRef.clear();
            }

            this.callbackRef = new WeakReference<UpdateCallback>(callback);
        }
    }

    public UpdateCallback getCallback() {
        // Returns null when no callback was set or its referent has been collected; each notify
        // method checks for this before calling.
        return this.callbackRef != null ? this.callbackRef.get() : null;
    }
}

/*
 * Copies or checks a widget file off the main thread, reads it from the app's widget directory,
 * and posts a WidgetPlaceRunnable to the workspace when reading succeeds. A new widget is copied
 * in from StoragePaths.widgetDir under the generated name, while an edit reads name.widget in
 * place and, if a file name came with the broadcast, copies it back out. Any failed path check, or
 * a failed copy of a new widget, ends the thread without placing anything.
 */
package com.welrovan.windowsphone8;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.solrano.widget.StoragePaths;
import com.solrano.widget.WidgetData;
import com.solrano.widget.WidgetFileManager;

class WidgetInstallThread extends Thread {
    final AddWidgetReceiver receiver;
    final String name;
    final boolean edit;
    final String generatedName;
    final String fileName;

    WidgetInstallThread(AddWidgetReceiver receiver, String name, boolean edit,
                        String generatedName, String fileName) {
        this.receiver = receiver;
        this.name = name;
        this.edit = edit;
        this.generatedName = generatedName;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        String widgetName = name + ".widget";

        String filePath = widgetName;
        if (!edit) {
            if (!isInside(StoragePaths.widgetDir, widgetName)) {
                return;
            }
            if (!BitmapUtils.copyFile(StoragePaths.widgetDir + widgetName,
                    AnallApp.widgetDirPath + generatedName)) {
                return;
            }
            filePath = generatedName;
        } else if (!isInside(AnallApp.widgetDirPath, widgetName)) {
            return;
        } else if (edit && !TextUtils.isEmpty(fileName)) {
            if (!isInside(StoragePaths.widgetDir, fileName)) {
                return;
            }

            BitmapUtils.copyFile(AnallApp.widgetDirPath + widgetName,
                    StoragePaths.widgetDir + fileName);
        }

        WidgetData widget = WidgetFileManager.readWidget(
                AnallApp.widgetDirPath, filePath);
        if (widget != null) {
            receiver.launcher.workspace.post(new WidgetPlaceRunnable(this, widget));
        }
    }

    /**
     * Canonicalises both paths and accepts only targets under dir plus a trailing separator; for
     * dir /a/w and name ../x.widget the target becomes /a/x.widget, which fails the prefix test,
     * and an IOException also counts as outside.
     */
    private static boolean isInside(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(dir + name).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}

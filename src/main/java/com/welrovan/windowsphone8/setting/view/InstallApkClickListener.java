/*
 * On click, starts downloading the current theme's APK, naming the file after the theme title plus
 * ".apk", so a title Blue gives Blue.apk.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapUtils;

class InstallApkClickListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    InstallApkClickListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
        BitmapUtils.startDownload(page.activity, page.activity.themeItem.apkUrl, page.activity.themeItem.title + ".apk");
    }
}

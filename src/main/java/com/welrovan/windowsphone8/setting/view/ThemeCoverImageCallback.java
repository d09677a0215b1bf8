/*
 * Receives a theme cover that the image loader has fetched and files it as a download record for
 * the theme at the given position; progress reports are ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;

import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.LoadListener;
import com.welrovan.windowsphone8.download.DownloadRecord;
import com.welrovan.windowsphone8.setting.model.LaunchItem;

class ThemeCoverImageCallback implements LoadListener {
    final ThemeDetailPanel page;
    final LaunchItem theme;
    final int position;

    ThemeCoverImageCallback(ThemeDetailPanel panel, LaunchItem theme, int position) {
        this.page = panel;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // A null bitmap means nothing was loaded, so no record is created.
        if (bitmap != null) {
            DownloadRecord thumb = page.activity.downloadCenter.createRecord(theme, this.position);
            // The record gets status 8 only when it was created and the cached image, found by the
            // theme's key, was copied to the record's full path.
            if (thumb != null && BitmapUtils.copyFile(ImageLoader.getCachePath(this.theme.getKey()), thumb.getFullPath())) {
                thumb.setStatus(8);
            }
        }
    }
}

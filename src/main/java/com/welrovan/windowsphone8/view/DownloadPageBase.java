/*
 * Abstract base for download pages that adds release and pause hooks to the download callback and
 * theme page contracts.
 */
package com.welrovan.windowsphone8.view;

import com.welrovan.windowsphone8.download.DownloadCallback;
import com.welrovan.windowsphone8.setting.view.ThemePage;

public abstract class DownloadPageBase implements DownloadCallback, ThemePage {

    public abstract void release();

    public abstract void onPause();
}

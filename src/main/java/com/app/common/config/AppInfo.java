package com.app.common.config;

import android.content.Context;

import com.app.common.device.DeviceInfo;

/**
 * Identity of the installed app, as sent to the servers.
 */
public class AppInfo {
    /** The app's package name. */
    public static String getAppId() {
        Context context = DeviceInfo.getContext();
        return context == null ? "" : context.getPackageName();
    }

    /** The store the app was installed from, "" when unknown. */
    public static String getChannel() {
        Context context = DeviceInfo.getContext();
        if (context == null) {
            return "";
        }
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}

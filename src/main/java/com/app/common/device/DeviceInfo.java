package com.app.common.device;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Device identity and the app's storage folders. init is called once with the application.
 */
public class DeviceInfo {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The phone's IMEI, "" where the system does not give it out. */
    public static String getImei() {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id of the device. */
    public static String getAid() {
        String aid = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return aid == null ? "" : aid;
    }

    /** The app's private files folder, ending with a separator. */
    public static String getDataDir() {
        return context == null ? "" : context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /** Where downloads are saved: the shared download folder, or the data folder without storage. */
    public static String getDownloadDir() {
        if (context != null && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getDataDir();
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}

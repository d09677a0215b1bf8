package com.welrovan.windowsphone8.cache;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.DownloadManager;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by all parts of the launcher: bitmaps from assets, files, intents and bundles,
 * file copies, file names, date and time texts, the default launcher, APK downloads and installs,
 * the lock sounds and the default lock paper.
 */
public class BitmapUtils {

    /** The bundled lock-screen paper, shown while none is chosen. */
    public static final String DEFAULT_LOCK_PAPER = "lockscreen/default.jpg";

    /** The built-in lock sounds, stored as "sound_<index>", and their names. */
    public static final int[] soundResIds = {R.raw.sound_0, R.raw.sound_1, R.raw.sound_2, R.raw.sound_3,
            R.raw.sound_4, R.raw.sound_5, R.raw.sound_6, R.raw.sound_7, R.raw.sound_8, R.raw.sound_9,
            R.raw.sound_10, R.raw.sound_11, R.raw.sound_12, R.raw.sound_13, R.raw.sound_14, R.raw.sound_15,
            R.raw.sound_16};
    public static final int[] soundNames = {R.string.sound_0, R.string.sound_1, R.string.sound_2,
            R.string.sound_3, R.string.sound_4, R.string.sound_5, R.string.sound_6, R.string.sound_7,
            R.string.sound_8, R.string.sound_9, R.string.sound_10, R.string.sound_11, R.string.sound_12,
            R.string.sound_13, R.string.sound_14, R.string.sound_15, R.string.sound_16};

    private static final int[] WEEKDAYS = {R.string.week_1, R.string.week_2, R.string.week_3, R.string.week_4,
            R.string.week_5, R.string.week_6, R.string.week_7};
    private static final int[] WEEKDAYS_SIMPLE = {R.string.week_simple_1, R.string.week_simple_2,
            R.string.week_simple_3, R.string.week_simple_4, R.string.week_simple_5, R.string.week_simple_6,
            R.string.week_simple_7};
    private static final String BITMAP_KEY = "cell_bitmap";

    /** An alpha percent (0-100) as a value from 0 to 255. */
    public static int percentToAlpha(int percent) {
        return percent * 255 / 100;
    }

    /** The stored screen style (0 auto rotate, 1 portrait, 2 landscape) as an orientation. */
    public static int toOrientation(int style) {
        switch (style) {
        case 0:
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        case 1:
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        case 2:
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        default:
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    /** Whether this app is the home screen the system starts. */
    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Lets the user choose the home screen: when this app is the default one, its choice is
     * cleared first, so the system asks again.
     */
    public static void selectDefaultLauncher(Context context) {
        if (isDefaultLauncher(context)) {
            context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(home);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** A bitmap from the assets, null when it is not there. */
    public static Bitmap loadAsset(Context context, String name) {
        if (name == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A bitmap by name: a file path, an icon saved with saveBitmap, else an asset; null when none
     * loads.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        File file = name.startsWith(File.separator) ? new File(name) : new File(getIconDir(), name);
        if (file.isFile()) {
            try {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        return loadAsset(context, name);
    }

    public static BitmapDrawable loadDrawable(Context context, String name, Resources res) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(res != null ? res : context.getResources(), bitmap);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Saves the bitmap as an icon under the name, for loadBitmap. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null || name == null) {
            return;
        }
        File file = new File(getIconDir(), name);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    private static String getIconDir() {
        return DirectoryManager.getDatFile("icon");
    }

    /** The bitmap in the extras of a result or start intent, as putBitmap stores it. */
    public static Bitmap getBitmap(Intent intent) {
        return intent == null ? null : getBitmap(intent.getExtras());
    }

    public static Bitmap getBitmap(Bundle bundle) {
        return getBitmap(bundle, 0);
    }

    /** The bitmap stored with putBitmap under that index, or null. */
    public static Bitmap getBitmap(Bundle bundle, int index) {
        byte[] data = bundle == null ? null : bundle.getByteArray(BITMAP_KEY + index);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static void putBitmap(Bundle bundle, Bitmap bitmap) {
        putBitmap(bundle, bitmap, 0);
    }

    /** Stores the bitmap as PNG bytes, which keep intents small; null removes it. */
    public static void putBitmap(Bundle bundle, Bitmap bitmap, int index) {
        if (bitmap == null || bitmap.isRecycled()) {
            bundle.remove(BITMAP_KEY + index);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bundle.putByteArray(BITMAP_KEY + index, out.toByteArray());
    }

    public static boolean copyFile(String src, String dest) {
        return copyFile(new File(src), new File(dest));
    }

    public static boolean copyFile(String src, File dest) {
        return copyFile(new File(src), dest);
    }

    /** Copies the file, making the folders of dest; false when it fails. */
    public static boolean copyFile(File src, File dest) {
        try {
            return copyStream(new FileInputStream(src), dest);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the stream to dest and closes it; false when it fails. */
    public static boolean copyStream(InputStream in, File dest) {
        OutputStream out = null;
        try {
            File dir = dest.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /** A new file name from the time, e.g. "20240131235959123". */
    public static String createFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * "HH:mm" for the clock setting: with "12" the 12-hour time and its AM/PM text, else the time
     * as it is and "".
     */
    public static String[] formatTime(String time, String timeFormat) {
        if (!"12".equals(timeFormat) || time == null || time.indexOf(':') < 0) {
            return new String[] {time, ""};
        }
        int hour = Integer.parseInt(time.substring(0, time.indexOf(':')));
        String[] amPm = DateFormatSymbols.getInstance().getAmPmStrings();
        int h12 = hour % 12 == 0 ? 12 : hour % 12;
        return new String[] {h12 + time.substring(time.indexOf(':')), amPm[hour < 12 ? 0 : 1]};
    }

    /** The month (1-12) as a number; month + 100 gives it with two digits. */
    public static String monthName(int month, Context context) {
        return twoDigits(month);
    }

    /** The day of the month as a number; day + 100 gives it with two digits. */
    public static String dayName(int day, Context context) {
        return twoDigits(day);
    }

    private static String twoDigits(int value) {
        return value >= 100 ? String.valueOf(value).substring(1) : String.valueOf(value);
    }

    /** The weekday, 0 for Sunday; weekday + 100 gives its short name. */
    public static String weekdayName(int weekday, Context context) {
        return weekday >= 100 ? context.getString(WEEKDAYS_SIMPLE[(weekday - 100) % 7])
                : context.getString(WEEKDAYS[weekday % 7]);
    }

    /** The letter of the app list a title is filed under: A to Z, else '#'. */
    public static char getIndexChar(Context context, CharSequence title) {
        char c = title == null || title.length() == 0 ? '#' : Character.toUpperCase(title.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    public static String getAppLabel() {
        return AnallApp.getInstance().getString(R.string.app_name);
    }

    /** Identifies the app and device to the theme servers: "version/model/Android release". */
    public static String getClientInfo(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version + "/" + Build.MODEL + "/Android " + Build.VERSION.RELEASE;
    }

    /** Hands the APK file to the system installer. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the APK at url (named from the url when name is empty) with a notification, or
     * installs it when it is downloaded already.
     */
    public static void startDownload(Context context, String url, String name) {
        DownloadInfo info = DownloadManager.getInstance().taskStore.findByUrl(url);
        if (info != null && info.hasStatus(8) && new File(info.getFullPath()).exists()) {
            installApk(context, info.getFullPath());
            return;
        }
        if (info == null) {
            info = new DownloadInfo(url, name);
            info.setShowNotification(true);
        }
        DownloadManager.getInstance().execute(context, info, false);
        ToastUtils.show(context, R.string.downloading);
    }

    /**
     * Asks what to do with a download by its state: 0 new (download), 1 complete (install),
     * 2 running (pause), 3 paused (continue), 4 failed (download again); from 1 on it can also be
     * deleted.
     */
    public static void showDownloadDialog(final Context context, final DownloadInfo info, int mode) {
        ThemedInputDialog dialog = new ThemedInputDialog(context).setTitleText(context.getString(R.string.download_app));
        switch (mode) {
        case 0:
            dialog.setMessage(context.getString(R.string.download_tips, info.getFileName()))
                    .setPositiveButton(context.getString(R.string.download), new PauseDownloadListener(context, info));
            break;
        case 1:
            dialog.setMessage(context.getString(R.string.download_finish_msg))
                    .setPositiveButton(context.getString(R.string.install), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            installApk(context, info.getFullPath());
                        }
                    });
            break;
        case 2:
            dialog.setMessage(context.getString(R.string.downloading_msg))
                    .setPositiveButton(context.getString(R.string.pause), new PauseDownloadListener(context, info));
            break;
        case 3:
            dialog.setMessage(context.getString(R.string.download_stop_msg))
                    .setPositiveButton(context.getString(R.string.continues), new ContinueDownloadListener(info, context));
            break;
        default:
            dialog.setMessage(context.getString(R.string.download_error_msg))
                    .setPositiveButton(context.getString(R.string.download), new RestartDownloadListener(info, context));
            break;
        }
        if (mode == 0) {
            dialog.setNegativeButton(context.getString(R.string.cancel), new NoOpClickListener());
        } else {
            dialog.setNegativeButton(context.getString(R.string.delete), new CancelDownloadListener(context, info));
        }
        dialog.show();
    }
}

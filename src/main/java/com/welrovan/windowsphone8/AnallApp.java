package com.welrovan.windowsphone8;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.app.common.device.DeviceInfo;
import com.mgyun.general.base.http.async.HttpHelper;
import com.mgyun.login.account.LoginHelper;
import com.mgyun.login.account.LoginUser;
import com.solrano.widget.StoragePaths;
import com.talnotor.appcache.AppInfoCache;
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.db.LauncherModel;
import com.welrovan.windowsphone8.view.SimpleCellView;

import java.io.File;
import java.util.Locale;

/**
 * The application: owns the single launcher model and the receivers that live as long as the
 * process, and hands objects and flags between activities.
 */
public class AnallApp extends Application {

    private static final String STORAGE_TITLE = "WP8Launcher";

    private static AnallApp instance;

    /** Folder of the installed DIY widget files; it ends with a separator. */
    public static String widgetDirPath;

    /** The live home activity, or null. */
    public AnallLauncher launcher;

    private LauncherModel model;
    private AppInfoCache appInfoCache;
    private Object pendingObject;
    private int pendingFlags = -1;
    private SimpleCellView currentCell;
    private Typeface typeface;
    private final ScreenInfo screenInfo = new ScreenInfo();

    public static AnallApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new CrashHandler(this).install();

        DeviceInfo.init(this);
        DirectoryManager.init(this, STORAGE_TITLE);
        StoragePaths.init(this, STORAGE_TITLE);
        widgetDirPath = getFilesDir() + File.separator + "widget" + File.separator;
        new File(widgetDirPath).mkdirs();

        appInfoCache = new AppInfoCache(this);
        model = new LauncherModel(this, appInfoCache);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(model, filter);
        filter = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(model, filter);

        filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(new SystemEventReceiver(this), filter);

        new LoginSuccessReceiver(this, this);
        initToken();
    }

    /**
     * Makes the launcher the model's bind target and returns the model.
     */
    public LauncherModel attachLauncher(AnallLauncher launcher) {
        this.launcher = launcher;
        model.setCallbacks(launcher);
        return model;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** The label and icon cache, cleared when the locale changes. */
    public AppInfoCache getDataManager() {
        return appInfoCache;
    }

    /** Parks one object for the next activity; takePendingObject returns and clears it. */
    public void setPendingObject(Object obj) {
        pendingObject = obj;
    }

    public Object takePendingObject() {
        Object obj = pendingObject;
        pendingObject = null;
        return obj;
    }

    /**
     * Records a change of the special-tile bit set: the bits that differ between the set the
     * screen was opened with and the set it closed with.
     */
    public void setPendingFlags(int launchFlags, int currentFlags) {
        pendingFlags = launchFlags ^ currentFlags;
    }

    /** Returns the pending special-tile toggles, or -1 when none are pending, and clears them. */
    public int takePendingFlags() {
        int flags = pendingFlags;
        pendingFlags = -1;
        return flags;
    }

    /** The special-tile bit set of the desktop. */
    public int getCurrentPage() {
        return launcher != null ? launcher.getSpecialFlags() : 0;
    }

    public void setCurrentCell(SimpleCellView cell) {
        currentCell = cell;
    }

    /** Puts the login token of a signed-in user on the shared HTTP client. */
    public void initToken() {
        if (LoginHelper.isLoggedIn(this)) {
            HttpHelper.getClient().addHeader("token", LoginUser.load(this).getToken());
        }
    }

    /** 1 (Baidu search) for China, 0 (Google) elsewhere. */
    public int getPlatformId() {
        return Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry()) ? 1 : 0;
    }

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return typeface;
    }

    /**
     * A picture of the whole desktop for a theme preview, or null without a launcher. The theme
     * save recycles it.
     */
    public Bitmap getCurrentBitmap() {
        return launcher != null ? launcher.takeScreenshot() : null;
    }

    /** The measures of the display. */
    public class ScreenInfo {
        public int getWidth() {
            return getResources().getDisplayMetrics().widthPixels;
        }
    }
}

/*
 * Base activity for the app's screens. On create it sets the locale, the settings object and the
 * theme, and it measures the system status bar height. On start it applies the window background
 * and full-screen flags from LauncherSettings. A static activeCount tracks started instances
 * across all subclasses: the first start syncs BarService and broadcasts the launcher-activity
 * action, and a stop that drops the count to zero or below broadcasts the activity-changed action.
 * The static requestedOrientation and exitRequested fields are read on every resume. Search
 * requests are swallowed.
 */
package com.welrovan.windowsphone8;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.talnotor.statusbar.BarService;
import com.stats.agent.StatsAgent;
import com.welrovan.windowsphone8.cache.LocaleUtils;
import com.welrovan.windowsphone8.settings.LauncherSettings;

public class NoSearchAct extends Activity {

    public static int requestedOrientation;

    public static boolean exitRequested = false;

    /**
     * Changed only in onStart and onStop, so it counts subclasses currently started; while one
     * activity starts before another stops, it stays above zero.
     */
    public static int activeCount;
    public LauncherSettings settings;
    private int statusBarHeight;
    public boolean themeApplied;

    private void notifyLauncherActivity() {
        updateBarService();

        Intent activity = new Intent("com.talnotor.activity.launcher");
        sendBroadcast(activity);
    }

    private void updateBarService() {
        // Values 1 and 3 start BarService, and 0, 2 and 4 stop it; any other value leaves it as it
        // is.
        switch (settings.getThemeStatusBar()) {
            case 1:
            case 3: // 启动状态栏
                Intent intent = new Intent(this, BarService.class);
                startService(intent);
                break;
            case 2:
            case 4:
            case 0: // 停止状态栏
                Intent intent2 = new Intent(this, BarService.class);
                stopService(intent2);
                break;
        }
    }

    /**
     * 根据参数设置窗口背景颜色
     *
     * @param value 颜色对象
     */
    protected void setBackgroundColorValue(int value) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(value);
    }

    /**
     * 使窗口支持全屏
     *
     * @param force 为 true 时,模式 2 下不全屏
     */
    public void applyWindowFlags(boolean force) {
        LauncherSettings status = settings;
        int statusFlag = status.getThemeStatusBar();
        View decor = getWindow().getDecorView();
        // Padding is reset first because case 1 adds top padding; without the reset, switching to
        // another mode would keep the gap.
        decor.setPadding(0, 0, 0, 0);
        // The background is white when getThemeWallPaper() is 0 and black for any other value.
        setBackgroundColorValue(status.getThemeWallPaper() == 0 ?
                Color.WHITE : Color.BLACK);

        Window window = getWindow();

        // Case 1 falls through into default, so it both pads the decor by statusBarHeight and adds
        // flag 1024. Case 0 clears the flag, and case 2 sets it unless force is true, in which
        // case setFlags clears it.
        switch (statusFlag) {
            case 0:
                window.clearFlags(1024);
                break;
            case 1:
                // 为状态栏留出顶部空间,然后同样全屏
                window.getDecorView().setPadding(0, statusBarHeight, 0, 0);
            default:
                window.addFlags(1024);
                break;
            case 2:
                window.setFlags((force) ? 0 : 1024, 1024);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleUtils.setLocale(this, -1);
        super.onCreate(savedInstanceState);
        settings = new LauncherSettings(this);
        this.setResult(Activity.RESULT_CANCELED);
        setTheme(R.style.MyTheme_Black);

        // 获取操作系统状态栏的高度
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no status_bar_height dimension exists; the height then
        // falls back to 0x28, which is 40 pixels.
        if (id == 0) {
            statusBarHeight = 0x28;
        } else {
            statusBarHeight = res.getDimensionPixelSize(id);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true without starting a search means the search key opens nothing in any
        // subclass.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatsAgent.onResume(this);
        // finish() does not end onResume, so the orientation is still applied and the lock state
        // is reloaded.
        if (exitRequested) {
            finish();
        }
        setRequestedOrientation(requestedOrientation);

        if (AnallApp.getInstance().launcher != null) {
            AnallApp.getInstance().launcher.reloadLockState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ++activeCount;
        if (activeCount == 1) {
            notifyLauncherActivity();
        }
        // A subclass can set themeApplied to skip the default flags; otherwise
        // applyWindowFlags(false) runs on every start.
        if (!themeApplied) {
            applyWindowFlags(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        --activeCount;
        if (activeCount <= 0) {
            Intent localIntent = new Intent("com.talnotor.launcher.activity.changed");
            sendBroadcast(localIntent);
        }
    }
}

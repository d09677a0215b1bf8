/*
 * Runs the home screen: a scrolling tile layout (screenLayout inside workspace) and a filterable,
 * sortable app list on another workspace screen. LauncherModel loads tiles and apps and hands them
 * back through the ModelCallbacks methods (startBinding, bindItemsInRange, finishBinding,
 * bindAllItems and the rest). Those methods build views through createCellView, which also files
 * each view into the tracking lists dynamicCells, functionOneCells and functionTwoCells. Settings
 * pages are started with numeric request codes, and onActivityResult uses their results to add,
 * edit, toggle or remove tiles. Preference changes restyle live views through onPreferenceChanged,
 * and each broadcast receiver is registered and unregistered in a matching pair of lifecycle
 * methods.
 */
package com.welrovan.windowsphone8;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotor.appcache.AppInfo;
import com.talnotor.appcache.IconFactory;
import com.talnotor.screenlock.LockScreenService;
import com.talnotor.screenlock.WPLockAct;
import com.talnotor.screenlock.settings.LockSettings;
import com.talnotor.statusbar.BarService;
import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.app.common.config.AppConfig;
import com.app.common.device.DeviceInfo;
import com.app.common.util.DensityUtils;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.adapter.AlphabetAdapter;
import com.welrovan.windowsphone8.adapter.ByDateComparator;
import com.welrovan.windowsphone8.adapter.DescendingCountComparator;
import com.welrovan.windowsphone8.adapter.LetterComparator;
import com.welrovan.windowsphone8.cache.AppLogger;
import com.app.common.net.HttpStreamResponse;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ByteTable;
import com.welrovan.windowsphone8.cache.DownloadHelper;
import com.welrovan.windowsphone8.cache.FlashlightController;
import com.welrovan.windowsphone8.cache.HelpOverlay;
import com.welrovan.windowsphone8.cache.LocaleUtils;
import com.welrovan.windowsphone8.cache.SearchUrls;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.cell.DiyWidgetCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.cell.TripleValueCell;
import com.welrovan.windowsphone8.db.LauncherModel;
import com.welrovan.windowsphone8.db.ModelCallbacks;
import com.welrovan.windowsphone8.receiver.AirPlaneReceiver;
import com.welrovan.windowsphone8.receiver.AirplaneListener;
import com.welrovan.windowsphone8.receiver.CallListener;
import com.welrovan.windowsphone8.receiver.HomeRecevier;
import com.welrovan.windowsphone8.receiver.MonitorListener;
import com.welrovan.windowsphone8.receiver.SmsListener;
import com.welrovan.windowsphone8.receiver.SystemEventsReceiver;
import com.welrovan.windowsphone8.server.AdLoadTask;
import com.welrovan.windowsphone8.server.CpicInitTask;
import com.welrovan.windowsphone8.server.LoginTask;
import com.welrovan.windowsphone8.server.UpdateCheckTask;
import com.welrovan.windowsphone8.setting.AddDiyWidgetAct;
import com.welrovan.windowsphone8.setting.EditCellAct;
import com.welrovan.windowsphone8.setting.FolderSettingsAct;
import com.welrovan.windowsphone8.setting.LightAct;
import com.welrovan.windowsphone8.setting.LightScreenAct;
import com.welrovan.windowsphone8.setting.SearchAct;
import com.welrovan.windowsphone8.setting.ThemeMainAct;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.CellFilter;
import com.welrovan.windowsphone8.view.CellLayout;
import com.welrovan.windowsphone8.view.CellLongClickListener;
import com.welrovan.windowsphone8.view.CellView;
import com.welrovan.windowsphone8.view.DragController;
import com.welrovan.windowsphone8.view.DragLayer;
import com.welrovan.windowsphone8.view.EditModeListener;
import com.welrovan.windowsphone8.view.FilterGridView;
import com.welrovan.windowsphone8.view.FolderCellView;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.OverScrollGridView;
import com.welrovan.windowsphone8.view.RightRelativeLayout;
import com.welrovan.windowsphone8.view.SimpleCellView;
import com.welrovan.windowsphone8.view.SolidColorDrawable;
import com.welrovan.windowsphone8.view.ThemedInputDialog;
import com.welrovan.windowsphone8.view.Workspace;
import com.solrano.widget.WidgetData;
import com.stats.agent.StatsAgent;
import com.readystatesoftware.systembartint.SystemBarTintManager.SystemBarConfig;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Model, airplane, call, SMS, tile-press and tile-filter callbacks are all implemented by this one
 * activity, so those events land here and are pushed onto the main thread through mainHandler or
 * runOnUiThread where needed.
 */
public class AnallLauncher extends Activity implements ModelCallbacks, AirplaneListener, CallListener, SmsListener, CellLongClickListener, CellFilter
{
    static final String TAG = AnallLauncher.class.getSimpleName();
    /**
     * Static gate read first by onPreferenceChanged: while it is true every preference change is
     * ignored there. onResume sets it back to false on each return to the foreground.
     */
    public static boolean preferencesLocked;
    public LauncherSettings launcherSettings;
    /**
     * Views of tile types 3, 4, 5, 6, 37 and 39, which implement EditModeListener (see
     * createCellView). They get storage and airplane state, are stopped on pause and on drag, and
     * are the only place findCellByType and getSpecialFlags look for types 4, 5 and 6.
     */
    private ArrayList<EditModeListener> dynamicCells = new ArrayList<EditModeListener>(6);
    /**
     * Simple tiles whose getFunctionType() is 1. createCellView adds them, applyCellInfo moves a
     * view here from functionTwoCells when its function type changes and seeds it with the
     * unread-SMS count, and updateFunctionOneCells pushes new counts into them.
     */
    private ArrayList<SimpleCellView> functionOneCells = new ArrayList<SimpleCellView>(2);
    /**
     * Counterpart of functionOneCells for function type 2; applyCellInfo seeds these tiles with
     * the missed-call count instead.
     */
    ArrayList<SimpleCellView> functionTwoCells = new ArrayList<SimpleCellView>(2);
    private DragController dragController;
    /**
     * Cached copy of the WorkspaceOverscroll setting, refreshed by onPreferenceChanged;
     * setOverScroll and releaseOverScroll do nothing while it is false.
     */
    private boolean workspaceOverScroll;
    AppThemeSettings themeSettings;
    public CellLayout screenLayout;
    Workspace workspace;
    /**
     * Starts true so a model callback arriving before the first onResume is treated as paused;
     * isBindComplete reads it and onPause and onResume keep it current.
     */
    public boolean paused = true;
    boolean resumed;
    TextView sidebarSearchView;
    TextView allAppsTitle;
    TextView sidebarSettingView;
    ImageView gridSearchIcon;
    ImageView gridSortIcon;
    ImageView gridSettingIcon;
    public LinearLayout leftLayout;
    public RelativeLayout topLayout;
    public LinearLayout helpLayout;
    public LinearLayout helpAppLayout;
    public TextView helpIgnoreText;
    EditText searchEditText;
    private RightRelativeLayout appsRootLayout;
    LoadingText loadingText;
    ImageView initLoadingIcon;
    LauncherModel launcherModel;
    SystemEventsReceiver systemEventsReceiver = null;
    /**
     * Set by isBindComplete when the model finishes while the activity is paused; onResume then
     * restarts the loader and clears the flag.
     */
    public boolean needsReload;
    /**
     * Set by onCreate when saved state exists, which skips the first load in onCreate; onResume
     * starts the loader instead and clears both flags.
     */
    public boolean reloadOnResume;
    public AppWidgetManager appWidgetManager;
    public AppWidgetHost appWidgetHost;
    Dialog popupDialog;
    /**
     * A widget tile with no bound id (-1) that is waiting for the widget picker. addWidgetCell
     * fills this tile instead of creating a new one and clears it; a cancelled pick (request 2)
     * also clears it.
     */
    CellView pendingCell;
    ImageView searchIcon;
    FlashlightController lightController;
    private boolean ignoreCellTap;
    private HomeRecevier homeReceiver;
    private SurfaceView lightSurface;
    /**
     * Info of the tile whose settings page openCellSettings opened. onActivityResult clears it on
     * every result, and onSaveInstanceState saves its cellId only while a result is still pending.
     */
    ItemCell editingCell;
    /**
     * Saved state kept from onCreate for restoreEditCell, which finishBinding calls;
     * restoreEditCell nulls it so the saved edit is restored at most once.
     */
    Bundle savedBundle;
    /**
     * True from a startActivityForResult call with a non-negative request code until
     * onActivityResult runs; onSaveInstanceState uses it to decide whether an edit is in flight.
     */
    boolean activityResultPending;
    AirPlaneReceiver airPlaneReceiver;
    public FolderDialog folderDialog;
    boolean menuOpened;
    private BroadcastReceiver mediaReceiver;
    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver localeReceiver;
    private BroadcastReceiver shortcutReceiver;
    LicenseCheckerCallback licenseCallback;
    LicenseChecker licenseChecker;
    /**
     * Status bar height in pixels, read in onCreate from the platform resource with 40 as the
     * fallback; used as the extra top gap in applyStatusBarMode.
     */
    int statusBarHeight;
    ThemedInputDialog warningDialog;
    public OverScrollGridView overScrollAppGrid;
    public FilterGridView appGrid;
    AlphabetAdapter appGridAdapter;
    /**
     * Each listener and task below is created with this activity and keeps a reference to it. The
     * Runnables do nothing until posted to mainHandler, which onCreate creates only after
     * initViews.
     */
    public BroadcastReceiver installShortcutReceiver = new InstallShortcutReceiver(this);
    Runnable startupTask = new ActivityBroadcastTask(this);
    private Runnable stopServicesTask = new ActivityChangedBroadcastTask(this);
    private AdapterView.OnItemClickListener appItemClickListener = new AppItemClickListener(this);
    private AdapterView.OnItemLongClickListener appItemLongClickListener = new AppItemLongClickListener(this);
    private View.OnClickListener clickListener = new SearchBarClickListener(this);
    private View.OnKeyListener searchKeyListener = new EnterKeyListener(this);
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new PreferenceChangeListener(this);
    Runnable refreshTask = new FocusCheckTask(this);
    Runnable periodicTask = new HourlyRefreshTask(this);
    private Runnable resumeCheckTask = new UsageCheckTask(this);
    Runnable lockCheckTask = new LockScreenStartTask(this);

    /**
     * Schedules the status-bar service task and startupTask, timed by how long the device has been
     * up; reloadLockState calls it on every resume.
     */
    private void scheduleStartupTasks()
    {
        Runnable runnable = new StatusBarServiceTask(this);
        long delay = 500;
        long uptime = SystemClock.elapsedRealtime();
        // Example: 2 s after boot the status-bar task is posted for 2000 ms and startupTask for
        // 2500 ms; 10 s after boot the status-bar task runs at once and startupTask follows after
        // 500 ms. In both branches startupTask runs after the status-bar task.
        if(uptime > 3000)
        {
            runnable.run();
            delay = 500;
        }
        else
        {
            delay += 2000;
            mainHandler.postDelayed(runnable, 2000);

        }
        mainHandler.postDelayed(startupTask, delay);
    }
    /**
     * Created in onCreate after initViews; any method posting to it must run after that point.
     */
    Handler mainHandler;

    /**
     * Wires the views of act_launcher to the drag controller and the stored settings, then applies
     * the theme. It needs launcherSettings, themeSettings and dragController, which onCreate
     * creates first. The app-list adapter is created before applyAppListTheme and the color
     * methods because all of them write to it.
     */
    private void initViews()
    {
        DragController dragController = this.dragController;
        DragLayer dragLayer = (DragLayer) findViewById(R.id.launcher_screen_layout);
        dragLayer.setDragController(dragController);
        workspace = (Workspace) findViewById(R.id.launcher_workspace);
        screenLayout = (CellLayout) findViewById(R.id.launcher_screen_table);
        dragController.setup(this, screenLayout);
        if(workspace != null)
        {
            workspace.setDragController(this);
            workspace.setOpenMenuEnabled(launcherSettings.getWorkspaceMenu() == 1);
        }
        dragController.setDragView(findViewById(R.id.drag_layout));
        screenLayout.setDragControl(dragController);
        int padding = launcherSettings.getCellGap();
        // One value serves as padding on all sides and as spacing between tiles;
        // applyStatusBarMode later replaces the padding to leave room for the status and
        // navigation bars.
        screenLayout.setCellPadding(padding, padding, padding, padding, true);
        screenLayout.setCellSpacing(padding, padding);
        screenLayout.setStartAnimaEnable(launcherSettings.getAnimationSwitch() == 1);
        screenLayout.setCacheScroll(launcherSettings.getScrollAllowed() == 1);
        screenLayout.setScaleScroll(launcherSettings.getScaleAllowed() == 1);
        screenLayout.setClickAnim(launcherSettings.getCellClickAnim() == 1);
        screenLayout.setOnItemClickListener(this);
        screenLayout.setOnItemLongClickListener(this);
        screenLayout.setCellCount(launcherSettings.getCellCount());
        workspaceOverScroll = launcherSettings.getWorkspaceOverscroll() == 1;
        appsRootLayout = (RightRelativeLayout) findViewById(R.id.launcher_screen_apps_root);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        gridSearchIcon = (ImageView) findViewById(R.id.launcher_grid_search_app);
        gridSortIcon = (ImageView) findViewById(R.id.launcher_grid_sort);
        gridSettingIcon = (ImageView) findViewById(R.id.launcher_grid_setting);
        leftLayout = (LinearLayout) findViewById(R.id.layout_left);
        sidebarSearchView = (TextView) findViewById(R.id.launcher_sidebar_search_app);
        sidebarSettingView = (TextView) findViewById(R.id.launcher_sidebar_settting);
        searchEditText = (EditText) findViewById(R.id.launcher_search_editText);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setVisibility(View.GONE);
        searchEditText.setOnKeyListener(searchKeyListener);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(clickListener);
        sidebarSearchView.setOnClickListener(clickListener);
        gridSearchIcon.setOnClickListener(clickListener);
        gridSortIcon.setOnClickListener(clickListener);
        gridSettingIcon.setOnClickListener(clickListener);
        sidebarSettingView.setOnClickListener(clickListener);
        overScrollAppGrid = (OverScrollGridView) findViewById(R.id.apps_overscroll);
        overScrollAppGrid.setCacheScroll(launcherSettings.getScrollAllowed() == 1);
        overScrollAppGrid.setScaleScroll(launcherSettings.getScaleAllowed() == 1);
        appGrid = (FilterGridView) findViewById(R.id.launcher_appgrid);
        appGrid.setTextFilterEnabled(true);
        appGrid.setOnItemClickListener(appItemClickListener);
        appGrid.setOnItemLongClickListener(appItemLongClickListener);
        // One column matches list mode 0; applyAppListTheme further down sets the column count of
        // the stored mode.
        appGrid.setNumColumns(1);
        appGridAdapter = new AlphabetAdapter(this);
        appGrid.setAdapter(appGridAdapter);
        int pixPadding = (int) DensityUtils.dpToPx(this, 6.0F);
        allAppsTitle = (TextView) findViewById(R.id.launcher_all_app);
        allAppsTitle.setPadding(pixPadding + 3, pixPadding, 0, pixPadding);
        allAppsTitle.setText(getString(R.string.app));
        initLoadingIcon = (ImageView) findViewById(R.id.init_applist_iv);
        loadingText = (LoadingText) findViewById(R.id.init_applist_loading);
        loadingText.start();
        applyAppListTheme();
        // Wallpaper mode sets contrast: 0 paints a white background, 1 black, any other value
        // transparent so the system wallpaper can show. The text and icon color methods flip black
        // or white against that background.
        int wallpaperMode = launcherSettings.getThemeWallPaper();
        applyWallpaperTheme(wallpaperMode);
        applyTextColors(wallpaperMode);
        applyIconColors(wallpaperMode);
        // percentToAlpha turns the stored percentages into alpha values for list icons; the same
        // two settings are reapplied on their appbgalpha and appfgalpha preference keys.
        appGridAdapter.setIconAlpha(BitmapUtils.percentToAlpha(themeSettings.getAppBgAlpha()));
        appGridAdapter.setAlpha2(BitmapUtils.percentToAlpha(themeSettings.getAppFgAlpha()));
        appGridAdapter.setIndexVisible(themeSettings.isAppIndexBold());
        updateAppGridState(true);
        helpLayout = (LinearLayout) findViewById(R.id.launcher_help);
        helpAppLayout = (LinearLayout) findViewById(R.id.launcher_help_app);
        helpIgnoreText = (TextView) findViewById(R.id.tv_help_ignore);
        helpIgnoreText.setPadding(25, 25, 25, 25);
        helpIgnoreText.setTextSize(18);
    }
    private void applyAppListTheme()
    {
        setAppListMode(themeSettings.getThemeAppList());
    }
    /**
     * Registered in onResume and removed in onPause, so media events are handled only while the
     * launcher is in front.
     */
    private void registerMediaReceiver()
    {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file URI as data, so without the file scheme the media actions
        // would not match this filter.
        filter.addDataScheme("file");
        mediaReceiver = new MediaStateReceiver(this);
        registerReceiver(mediaReceiver, filter);
        // The same receiver object is registered a second time for the unlock action;
        // unregistering it once in unregisterMediaReceiver removes both filters.
        IntentFilter screenUnlockFilter = new IntentFilter("com.talnotor.action.screen.unlock");
        registerReceiver(mediaReceiver, screenUnlockFilter);
        // No broadcast arrives for an unchanged state, so the current one is applied here: storage
        // that is not mounted passes true, which sends onEditModeChanged(false) to each dynamic
        // tile.
        boolean disabled = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        setDynamicCellsState(disabled, false);
    }
    /**
     * Listens for screen-on and wallpaper changes from onCreate until onDestroy.
     */
    private void registerScreenReceiver()
    {
        screenReceiver = new WallpaperReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(screenReceiver, filter);
    }
    /**
     * Registered in onResume and removed in onPause, like the media receiver;
     * onConfigurationChanged also reapplies the locale on its own.
     */
    private void registerLocaleReceiver()
    {
        localeReceiver = new LocaleReceiver(this);
        IntentFilter filter = new IntentFilter("");
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, filter);
    }
    /**
     * homeReceiver must already exist; onCreate creates it just before this call.
     */
    private void registerHomeReceiver()
    {
        registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
    private void registerShortcutReceiver()
    {
        shortcutReceiver = new AddWidgetReceiver(this);
        registerReceiver(shortcutReceiver, new IntentFilter("action.add.to.launcher"));
    }
    /**
     * Each unregister method checks for null and nulls the field, so a second call, or a call
     * before the matching register, does nothing.
     */
    private void unregisterScreenReceiver()
    {
        if(screenReceiver != null)
        {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }
    private void unregisterLocaleReceiver()
    {
        if(localeReceiver != null)
        {
            unregisterReceiver(localeReceiver);
            localeReceiver = null;
        }
    }
    private void unregisterHomeReceiver()
    {
        if(homeReceiver != null)
        {
            unregisterReceiver(homeReceiver);
            homeReceiver = null;
        }
    }
    private void unregisterShortcutReceiver()
    {
        if(shortcutReceiver != null)
        {
            unregisterReceiver(shortcutReceiver);
            shortcutReceiver = null;
        }
    }
    private void unregisterMediaReceiver()
    {
        if(mediaReceiver != null)
        {
            unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }
    /**
     * Re-sorts the adapter with the comparator picked by the sort setting and redraws it. Filter
     * text is cleared only when no search is in progress, so a typed query keeps its results while
     * the list reorders.
     */
    private void refreshAppList()
    {
        appGridAdapter.sortItems(createAppComparator());
        appGridAdapter.notifyDataSetChanged();
        if(!appGridAdapter.isFiltering())
        {
            appGrid.setFilterText("");
        }
    }
    /**
     * Sort value 1 orders by install date, 2 by descending count, and any other value, including
     * 0, by letter; showSortMenu offers the same three values.
     */
    private Comparator<?> createAppComparator()
    {
        int state = themeSettings.getAppSort();
        Comparator<?> filter = null;
        if (state == 1)
        {
            filter = new ByDateComparator();
        }
        else if (state == 2)
        {
            filter = new DescendingCountComparator();
        }
        else
        {
            filter = new LetterComparator();
        }
        return filter;
    }
    /**
     * Starts server tasks at most once per 24 hours (86400000 ms), measured from stored
     * timestamps. The update check, the ad loader (skipped when the license-check setting is 2)
     * and the login task share one timestamp; the statistics task has its own, and ResultCallback
     * receives now. The timestamps are read but not written in this method.
     */
    final void runPeriodicChecks()
    {
        long now = System.currentTimeMillis();
        if (now - launcherSettings.getLastCheckTime() > 86400000L)
        {
            new UpdateCheckTask(this, AppConfig.getBaseUrl(), false).execute();
            int licenseType = launcherSettings.getLicenseCheck();
            if (licenseType != 2)
            {
                new AdLoadTask(this).setAdId("http://127.0.0.1/").setSettings(launcherSettings).execute();
            }
            // The login task runs only when buildDownloadQuery returns a non-empty string.
            String query = DownloadHelper.buildDownloadQuery();
            if (!TextUtils.isEmpty(query))
            {
                new LoginTask(this, query).execute();
            }
        }
        if (now - launcherSettings.getLastStatisticsTime() >= 86400000L)
        {
            new CpicInitTask(this,new ResultCallback(this,now)).execute();
        }
    }

    /**
     * Opens the search URL for type -1 and index 0, with the encoded query appended to its end, in
     * the activity that handles ACTION_VIEW for it. An empty box returns without doing anything.
     */
    final void performSearch()
    {
        String query = searchEditText.getText().toString();
        if("".equals(query))
        {
            return;
        }
        int searchType = -1;
        int searchIndex = 0;
        Uri uri = Uri.parse(SearchUrls.getSearchUrl(searchType, searchIndex) + HttpStreamResponse.encode(query));
        Intent searchIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(searchIntent);
    }
    /**
     * Used when the status bar is translucent on API 19 and above, where content draws behind both
     * system bars. Example: gap 8, status bar 50 and navigation bar 96 give tile padding 8 on the
     * sides, 58 on top and 104 at the bottom, and the list and help pages 50 on top and 96 at the
     * bottom. Below API 19 the navigation height counts as 0.
     */
    private void updateLayoutPadding(int cellGap, int statusBarHeight)
    {
        SystemBarConfig config = new SystemBarTintManager(this).getConfig();
        int height = Build.VERSION.SDK_INT >= 19 ? config.getNavigationBarHeight() : 0;
        screenLayout.setCellPadding(cellGap, cellGap + statusBarHeight, cellGap, height + cellGap, true);
        appsRootLayout.setPadding(0, statusBarHeight, 0, height);
        helpAppLayout.setPadding(0, statusBarHeight, 0, height);
    }
    /**
     * Handles a result from the folder settings or folder display page (request 12). A delete flag
     * of 1 removes the folder view. Otherwise an open folder dialog is refreshed, the model is
     * updated, and the view takes the new info, span, colors and alphas; nothing more happens when
     * no view has that cellId.
     */
    private void applyCellUpdate(Intent data)
    {
        FolderCell folder = (FolderCell) ItemCell.fromIntent(data);
        FolderCellView cellView = (FolderCellView) screenLayout.getCellById(folder.cellId);
        int deleteOrNot = data.getIntExtra("cell_delete_or_not", -1);
        if (cellView != null && deleteOrNot == 1)
        {
            removeCellView(cellView);
            return;
        }
        if (folderDialog != null && folderDialog.isShowing())
        {
            folderDialog.updateFolder(folder);
        }
        if (cellView != null)
        {
            FolderCell fF = (FolderCell) cellView.getCellInfo();
            int node = fF.getStyleFlags()[2];
            // The XOR is nonzero only when the third style flag differs between the stored and the
            // returned folder. Example: stored 1, returned 0, page 1 gives node 1 and a returned
            // flag of 0, so the dialog is created and shown, or toggled if it already exists.
            node ^= folder.getStyleFlags()[2];
            int page = data.getIntExtra("extral_page", 0);
            if (node != 0 && page == 1)
            {
                if (folder.getStyleFlags()[2] == 0)
                {
                    if (folderDialog == null)
                    {
                        folderDialog = new FolderDialog(this, folder);
                        folderDialog.setCanceledOnTouchOutside(true);
                        folderDialog.show();
                    }
                    else if (folderDialog.isShowing())
                    {
                        folderDialog.dismiss();
                    }
                    else
                    {
                        folderDialog.show();
                    }
                }
            }
            launcherModel.updateItem(folder);
            // A span packs two values into one int, the upper 16 bits and the lower 16 bits;
            // 0x00020001 splits into 2 and 1. When the packed value changes, the view is re-typed
            // and moved using the old span's two halves; otherwise only its content is redrawn.
            int fromSpan = cellView.getCellInfo().getSpan();
            int fromRow = folder.getSpan();
            boolean spanChanged = fromSpan != fromRow;
            cellView.setCellInfo(folder);
            cellView.setTextDisplay(this.launcherSettings.getCellText() == 0);
            if (spanChanged)
            {
                int[] pos = new int[2];
                cellView.getLocationOnScreen(pos);
                cellView.onTypeChanged(fromSpan, fromRow);
                screenLayout.moveCell(cellView, pos[0], pos[1], fromSpan >> 16, fromSpan & 0xFFFF);
            }
            else
            {
                cellView.refreshContent();
            }
            // A folder color of exactly white is replaced by the theme color; any other color is
            // used as stored.
            if (folder.backColor == Color.WHITE)
            {
                cellView.setBackgroundColor(launcherSettings.getThemeColor());
            }
            else
            {
                cellView.setBackgroundColor(folder.backColor);
            }
            // Percent to 0..255 with integer division: 50 gives 127, 100 gives 255.
            int alpha = launcherSettings.getCellAlpha() * 255 / 100;
            int alpha1 = launcherSettings.getCellfgAlpha() * 255 / 100;
            cellView.setGlobalAlpha(alpha);
            cellView.setGlobalFGAlpha(alpha1);
        }
    }
    /**
     * After a restart during a tile edit, the saved cellId is compared with the object that
     * AnallApp's takePendingObject returns. Only a match is applied, with -1 as the delete mode so
     * the view is updated and not removed. savedBundle is cleared first whenever state exists.
     */
    private void restoreEditCell(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            savedBundle = null;
            long cellId = savedInstanceState.getLong("EDIT_CELL_ID");
            ItemCell cell = (ItemCell) AnallApp.getInstance().takePendingObject();
            if (cell != null && cellId == cell.cellId)
            {
                applyCellInfo(cell, -1);
            }
        }
    }

    /**
     * Builds a 1 by 1 app tile from a list entry; iconType 0 is the same value addShortcutCell
     * uses when a real icon was found.
     */
    void addAppInfoCell(AppInfo app)
    {
        AppCell cell = new AppCell();
        cell.setSpan(1, 1);
        cell.setGravityMid(3);
        cell.intent = app.intent;
        cell.title = app.title.toString();
        cell.appName = cell.title;
        cell.icon = app.icon;
        cell.iconType = 0;
        addCell(cell);
    }
    /**
     * Applies an edited tile (request 10, or a restored edit) to the live view with the same
     * cellId; nothing happens when that view is gone. A deleteOrNot of 1 removes the view, any
     * other value updates the model and the view.
     */
    void applyCellInfo(ItemCell info, int deleteOrNot)
    {
        CellView cellView = screenLayout.getCellById(info.cellId);
        if (cellView != null)
        {
            if (deleteOrNot == 1)
            {
                removeCellView(cellView);
                return;
            }
            this.launcherModel.updateItem(info);
            int fromSpan = cellView.getCellInfo().getSpan();
            int fromRow = info.getSpan();
            boolean spanChanged = fromSpan != fromRow;
            int oldId = cellView.getWidgetId();
            cellView.setCellInfo(info);
            // If the edit changed the widget id, the old id is released from the host and the view
            // is bound to the new one.
            if (oldId != cellView.getWidgetId())
            {
                appWidgetHost.deleteAppWidgetId(oldId);
                cellView.bindWidget(appWidgetManager, appWidgetHost);
            }
            // A low or mid alpha of 255 and a high alpha of 0 are replaced by the global
            // percentages; other values are not overridden here.
            if (info.getAlphaLow() == 255)
            {
                cellView.setGlobalAlpha(BitmapUtils.percentToAlpha(launcherSettings.getCellAlpha()));
            }
            if (info.getAlphaMid() == 255)
            {
                cellView.setGlobalFGAlpha(BitmapUtils.percentToAlpha(launcherSettings.getCellfgAlpha()));
            }
            if (info.getAlphaHigh() == 0)
            {
                cellView.setTextAlpha(BitmapUtils.percentToAlpha(launcherSettings.getCelltextAlpha()));
            }
            if (spanChanged)
            {
                int[] pos = new int[2];
                cellView.getLocationOnScreen(pos);
                cellView.onTypeChanged(fromSpan, fromRow);
                screenLayout.moveCell(cellView, pos[0], pos[1], fromSpan >> 16, fromSpan & 0xFFFF);
                // A size change rewrites the whole layout through reloadAll after the view has
                // been moved.
                launcherModel.reloadAll();
            }
            // When a simple tile's function type changes, the view moves between the two count
            // lists and gets the current unread-SMS or missed-call count; a view already in the
            // right list keeps its number.
            if (cellView instanceof SimpleCellView)
            {
                SimpleCellView cellView1 = (SimpleCellView) cellView;
                int funType = cellView1.getFunctionType();
                if (funType == 1)
                {
                    if (!functionOneCells.contains(cellView1))
                    {
                        functionOneCells.add(cellView1);
                        functionTwoCells.remove(cellView1);
                        cellView1.setFunNum(this.systemEventsReceiver.getUnreadSmsCount());
                    }
                }
                else if (funType == 2)
                {
                    if (!functionTwoCells.contains(cellView1))
                    {
                        functionTwoCells.add(cellView1);
                        functionOneCells.remove(cellView1);
                        cellView1.setFunNum(this.systemEventsReceiver.getMissedCallCount());
                    }
                }
            }
        }
    }
    /**
     * Launches an intent in a new task and returns true only when the launch did not throw and the
     * package manager resolves an enabled default activity for it. A missing activity returns
     * false and shows a toast only when defHandler is true; a SecurityException returns false
     * silently. The caller's intent is changed in place: the new-task flag is added and an action
     * found as CALL_PRIVILEGED in its URI form becomes ACTION_CALL. An intent with no component,
     * or one outside this package, also runs stopServicesTask.
     */
    boolean startIntentSafely(Context context, Intent intent, boolean defHandler)
    {
        boolean defaultDevice = false;
        if (intent != null)
        {
            String sIntent = intent.toUri(0);
            if (sIntent.contains(Intent.ACTION_CALL_PRIVILEGED))
            {
                intent.setAction(Intent.ACTION_CALL);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                context.startActivity(intent);
                if ((intent.getComponent() == null) || !context.getPackageName().equals(intent.getComponent().getPackageName()))
                {
                    stopServicesTask.run();
                }
                ResolveInfo info = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                defaultDevice = info != null && info.activityInfo != null && info.activityInfo.enabled;
            }
            catch (ActivityNotFoundException e)
            {
                if (defHandler)
                {
                    ToastUtils.show(context, R.string.app_not_found);
                }
            }
            catch (SecurityException e)
            {
                ;
            }
        }
        return defaultDevice;
    }


    /**
     * Asks CellFactory for the view and registers it by type; only the low 12 bits of cellType
     * pick the case, so 229377 from addShortcutCell is handled as type 1. Types 0, 1, 7, 8, 32 and
     * 128 join a count list when their function type is 1 or 2, type 2 is bound to its app widget,
     * and types 3 to 6, 37 and 39 go into dynamicCells. A null view is returned as is and
     * registers nothing.
     */
    private CellView createCellView(ItemCell cellInfo)
    {
        int cellType = cellInfo.cellType & 0xFFF;
        CellFactory factory = CellFactory.getInstance();
        CellView view = factory.createCellView(this, cellInfo);
        if (view != null)
        {
            switch (cellType)
            {
                case 0:
                case 1:
                case 7:
                case 8:
                case 32:
                case 128:
                    SimpleCellView cellView = (SimpleCellView) view;
                    int type = cellView.getFunctionType();
                    if (type == 1)
                    {
                        functionOneCells.add(cellView);
                    }
                    else if (type == 2)
                    {
                        functionTwoCells.add(cellView);
                    }
                    break;
                case 2:
                    view.bindWidget(appWidgetManager, appWidgetHost);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 37:
                case 39:
                    EditModeListener elistener = (EditModeListener) view;
                    dynamicCells.add(elistener);
                    break;
                default:
                    break;
            }

        }
        return view;
    }

    /**
     * Second step of adding a widget. If the chosen provider declares a configuration activity it
     * is started with request 3; otherwise the request 3 branch of onActivityResult is entered
     * directly with the same data, so both routes end in addWidgetCell.
     */
    private void configureWidget(Intent data)
    {
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo != null && appWidgetInfo.configure != null)
        {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appWidgetId);
            startActivityForResult(intent, 3);
        }
        else
        {
            onActivityResult(3, Activity.RESULT_OK, data);
        }
    }
    /**
     * The letter index is shown only when headers are on and the sort value is 0, the letter
     * order; sorts 1 and 2 turn it off.
     */
    private void updateAppGridState(boolean updateSearch)
    {
        boolean showHead = themeSettings.getThemeAppHeader();
        int sortType = themeSettings.getAppSort();
        appGridAdapter.setIndexEnabled(showHead && sortType == 0);
        if (updateSearch)
        {
            appGrid.setFilterText("");
        }
    }

    /**
     * A true first argument sends onEditModeChanged(false) to every dynamic tile. False sends
     * onEditModeChanged(true), except when onResume is true, where nothing is sent.
     * registerMediaReceiver and finishBinding pass true when storage is not mounted or airplane
     * mode is on.
     */
    void setDynamicCellsState(boolean active, boolean onResume)
    {
        if (!dynamicCells.isEmpty())
        {
            if (active)
            {
                for (EditModeListener listener : dynamicCells)
                {
                    listener.onEditModeChanged(false);
                }
            }
            else if (!active && !onResume)
            {
                for (EditModeListener listener : dynamicCells)
                {
                    listener.onEditModeChanged(true);
                }
            }
        }

    }

    /**
     * Toggles special tiles: for each set bit, the tile of that type is removed if present,
     * otherwise a default one from CellFactory is added. Bits: 0x1 type 7, 0x2 type 4, 0x4 type 5,
     * 0x8 type 6, 0x10 type 8, 0x20 type 32, 0x40 type 33, 0x80 type 128, 0x100 type 9, 0x400 type
     * 17, the same table getSpecialFlags uses. Example: 0x21 adds or removes the type 7 and type
     * 32 tiles and leaves all others.
     */
    private void applySpecialCells(int flags)
    {
        CellFactory factory = CellFactory.getInstance();
        if ((flags & 1) != 0)
        {
            CellView cell = findCellByType(7);
            if (cell != null)
            {
                removeCellView(cell);

            } else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 7);
                addCell(cellInfo);
            }
        }
        if ((flags & 8) != 0)
        {
            CellView cell = findCellByType(6);
            if (cell != null)
            {
                removeCellView(cell);

            } else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 6);
                addCell(cellInfo);
            }
        }
        if ((flags & 2) != 0)
        {
            CellView cell = findCellByType(4);
            if (cell != null)
            {
                removeCellView(cell);

            }
            else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 4);
                addCell(cellInfo);
            }
        }
        if((flags & 4) != 0)
        {
            CellView cell = findCellByType(5);
            if (cell != null)
            {
                removeCellView(cell);

            } else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 5);
                addCell(cellInfo);
            }
        }
        if((flags & 0x10) != 0)
        {
            CellView cell = findCellByType(8);
            if (cell != null)
            {
                removeCellView(cell);

            } else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 8);
                addCell(cellInfo);
            }
        }
        if ((flags & 0x20) != 0)
        {
            CellView cell = findCellByType(32);
            if (cell != null)
            {
                removeCellView(cell);

            } else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 32);
                addCell(cellInfo);
            }
        }
        else
        {
            // With bit 0x20 clear, an existing type 32 tile is handed its own info again through
            // setCellInfo.
            CellView lightCell = findCellByType(32);
            if (lightCell != null)
            {
                lightCell.setCellInfo(lightCell.getCellInfo());
            }
        }
        if ((flags & 0x40) != 0)
        {
            CellView cell = findCellByType(33);
            if (cell != null)
            {
                removeCellView(cell);

            } else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 33);
                addCell(cellInfo);
            }
        }
        if ((flags & 0x80) != 0)
        {
            CellView cell = findCellByType(128);
            if (cell != null)
            {
                removeCellView(cell);

            }
            else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 128);
                addCell(cellInfo);
            }
        }
        if ((flags & 0x100) != 0)
        {
            CellView cell = findCellByType(9);
            if (cell != null)
            {
                removeCellView(cell);

            } else
            {
                ItemCell cellInfo = factory.createDefaultCell(this, 9);
                addCell(cellInfo);
            }
        }
        if((flags & 0x400) != 0){
            CellView cell = findCellByType(17);
            if (cell != null) {
                removeCellView(cell);
            } else {
                ItemCell cellInfo = factory.createDefaultCell(this, 17);
                addCell(cellInfo);
            }
        }
        // Requests a new layout pass once, after every toggle has been applied.
        screenLayout.forceLayout();
    }
    /**
     * Final step for a widget id coming back from the picker or its configuration page. A waiting
     * unbound tile (pendingCell) is filled in, saved and bound, and pendingCell is cleared.
     * Otherwise a new tile is added with the span computeSpan derives from the provider's minimum
     * width and height.
     */
    private void addWidgetCell(Intent data)
    {
        int widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
        int span = screenLayout.computeSpan(appWidgetInfo.minWidth, appWidgetInfo.minHeight);
        if (pendingCell != null)
        {
            AppWidgetCell cell = (AppWidgetCell) pendingCell.getCellInfo();
            cell.widgetId = widgetId;
            cell.intent = new Intent();
            cell.intent.setComponent(appWidgetInfo.provider);
            cell.appName = appWidgetInfo.label;
            launcherModel.updateItem(cell);
            pendingCell.bindWidget(appWidgetManager, appWidgetHost);
            pendingCell = null;
        }
        else
        {
            AppWidgetCell xCell = new AppWidgetCell();
            xCell.setSpanPacked(span);
            xCell.widgetId = widgetId;
            xCell.intent = new Intent();
            xCell.intent.setComponent(appWidgetInfo.provider);
            xCell.appName = appWidgetInfo.label;
            addCell(xCell);
        }
    }
    /**
     * Sets fullscreen and tile padding for the status-bar setting. Mode 0 shows the bar; 1 hides
     * it but keeps a status-bar-high top gap; 2 shows it only when active is true; 3 stays
     * fullscreen and broadcasts a show or hide action, adding the top gap while shown; other
     * values hide it. With a translucent bar on API 19 and above, updateLayoutPadding sets the
     * padding instead. List and help page padding is zeroed first, so only that path sets it.
     */
    void applyStatusBarMode(boolean active)
    {
        int mode = launcherSettings.getThemeStatusBar();
        int marginPx = launcherSettings.getCellGap();
        appsRootLayout.setPadding(0,0,0,0);
        helpAppLayout.setPadding(0, 0, 0, 0);
        switch (mode)
        {
            case 0:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if(launcherSettings.isTransStatusBar() && Build.VERSION.SDK_INT >= 19)
                {
                    updateLayoutPadding(marginPx, statusBarHeight);
                }
                else
                {
                    screenLayout.setCellPadding(marginPx, marginPx, marginPx, marginPx, true);
                }
                break;

            case 1:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if(launcherSettings.isTransStatusBar() && Build.VERSION.SDK_INT >= 19)
                {
                    updateLayoutPadding(marginPx, statusBarHeight);
                }
                else
                {
                    screenLayout.setCellPadding(marginPx, marginPx + statusBarHeight, marginPx, marginPx, true);
                }
                break;

            case 2:
                if (active)
                {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                else
                {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                if(launcherSettings.isTransStatusBar() && Build.VERSION.SDK_INT >= 19)
                {
                    updateLayoutPadding(marginPx, 0);
                }
                else
                {
                    screenLayout.setCellPadding(marginPx, marginPx, marginPx, marginPx, true);
                }
                break;

            case 3:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (active)
                {
                    Intent intent = new Intent("com.talnotor.launcher.statusbar.show");
                    sendBroadcast(intent);
                    screenLayout.setCellPadding(marginPx, marginPx + statusBarHeight, marginPx, marginPx, true);
                }
                else
                {
                    Intent intent = new Intent("com.talnotor.launcher.statusbar.hide");
                    sendBroadcast(intent);
                    screenLayout.setCellPadding(marginPx, marginPx, marginPx, marginPx, true);
                }
                if(launcherSettings.isTransStatusBar() && Build.VERSION.SDK_INT >= 19)
                {
                    updateLayoutPadding(marginPx, 0);
                }
                break;

            default:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if(launcherSettings.isTransStatusBar() && Build.VERSION.SDK_INT >= 19)
                {
                    updateLayoutPadding(marginPx, 0);
                }
                else
                {
                    screenLayout.setCellPadding(marginPx, marginPx, marginPx, marginPx, true);
                }
                break;
        }
    }


    /**
     * Keeps list text readable on the solid backgrounds: with wallpaper mode 1 (black) black text
     * becomes white, with mode 0 (white) white text becomes black. Any other color, and every
     * color in the other modes, is used as stored.
     */
    private void applyTextColors(int wallpaperMode)
    {
        int baseColor = themeSettings.getThemeAppTextColor();
        int txtColor = baseColor;
        if (wallpaperMode == 1 && baseColor == Color.BLACK)
        {
            txtColor = Color.WHITE;
        }
        else if (wallpaperMode == 0 && baseColor == Color.WHITE)
        {
            txtColor = Color.BLACK;
        }
        allAppsTitle.setTextColor(txtColor);
        appGridAdapter.setTextColor(txtColor);
        searchEditText.setTextColor(txtColor);
    }
    /**
     * Builds a 1 by 1 tile from a shortcut result (request 7). The icon comes from the bitmap
     * extra, else from the icon resource extra loaded out of the owning package. If both give
     * nothing, the default tile icon is used and iconType is -1; any exception while loading the
     * resource is swallowed and ends in that default.
     */
    void addShortcutCell(Intent data)
    {
        Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap iconBmp = null;
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap == null || !(bitmap instanceof Bitmap))
        {
            Parcelable param = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (param != null && param instanceof Intent.ShortcutIconResource)
            {
                try
                {
                    Intent.ShortcutIconResource siresource = (Intent.ShortcutIconResource) param;
                    Resources res = getPackageManager().getResourcesForApplication(siresource.packageName);
                    int id = res.getIdentifier(siresource.resourceName, null, null);
                    Drawable icon = res.getDrawable(id);
                    iconBmp = IconFactory.createIcon(icon, this);
                } catch (Exception e)
                {
                    ;
                }
            }
        }
        else
        {
            iconBmp = (Bitmap) bitmap;
        }
        int type;
        if (iconBmp == null)
        {
            iconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cell_default);
            type = -1;
        }
        else
        {
            type = 0;
        }
        AppCell cell = new AppCell();
        // Masked with 0xFFF in createCellView this value becomes type 1, so the shortcut is
        // registered like a simple tile.
        cell.cellType = 229377;
        cell.setSpan(1, 1);
        cell.setGravityMid(3);
        cell.intent = intent;
        cell.title = title;
        cell.appName = cell.title;
        cell.icon = iconBmp;
        cell.iconType = type;
        addCell(cell);
    }
    /**
     * A stored white is first replaced by the theme color; then black on mode 1 becomes white and
     * white on mode 0 becomes black. Example: stored white with a white theme on mode 0 ends as
     * black.
     */
    private void applyIconColors(int wallpaperMode)
    {
        int iconColor = themeSettings.getAppIconColor();
        if (iconColor == Color.WHITE)
        {
            iconColor = themeSettings.getThemeColor();
        }
        int color = iconColor;
        if (wallpaperMode == 1 && iconColor == Color.BLACK)
        {
            color = Color.WHITE;
        }
        else if (wallpaperMode == 0 && iconColor == Color.WHITE)
        {
            color = Color.BLACK;
        }
        appGridAdapter.setHighlightColor(color);
    }
    /**
     * Paints the workspace white (mode 0), black (mode 1) or transparent (other values) and swaps
     * the list's menu icons to the dark or light set; other values leave the icons as they were.
     * The same color goes to the adapter's selection and the layout's child cache, and the method
     * ends by recoloring text.
     */
    private void applyWallpaperTheme(int wallpaperMode)
    {
        int wpColor;
        switch (wallpaperMode)
        {
            case 0:
                wpColor = Color.WHITE;
                this.sidebarSearchView.setBackgroundResource(R.drawable.menu_search_b);
                gridSearchIcon.setImageResource(R.drawable.menu_search_b);
                gridSortIcon.setImageResource(R.drawable.menu_sort_b);
                gridSettingIcon.setImageResource(R.drawable.s_setting_b);
                sidebarSettingView.setBackgroundResource(R.drawable.s_setting_b);
                break;

            case 1:
                wpColor = Color.BLACK;
                this.sidebarSearchView.setBackgroundResource(R.drawable.menu_search);
                gridSearchIcon.setImageResource(R.drawable.menu_search);
                gridSortIcon.setImageResource(R.drawable.menu_sort);
                gridSettingIcon.setImageResource(R.drawable.s_setting_w);
                sidebarSettingView.setBackgroundResource(R.drawable.s_setting_w);
                break;

            default:
                wpColor = Color.TRANSPARENT;
                break;
        }

        workspace.setBackgroundColor(wpColor);
        appGridAdapter.setSelectionAlpha(wpColor);
        screenLayout.setChildCacheDrawColor(wpColor);
        // Below API 19 the window shows the system wallpaper only in mode 2; every other mode
        // clears that flag.
        if (Build.VERSION.SDK_INT < 19)
        {
            if (wallpaperMode != 2)
            {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            }
            else
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            }
        }
        applyTextColors(wallpaperMode);
    }
    /**
     * Pushes a count to each function-one tile, walking from the end so a removal does not skip
     * the next entry. A view whose canDrag() returns false is dropped from the list instead of
     * being updated.
     */
    final void updateFunctionOneCells(int num)
    {
        if (!functionOneCells.isEmpty())
        {
            for (int i = functionOneCells.size() - 1; i >= 0; i--)
            {
                SimpleCellView cell = functionOneCells.get(i);
                if (!cell.canDrag())
                {
                    functionOneCells.remove(cell);
                }
                else
                {
                    cell.setFunNum(num);
                }
            }
        }
    }
    /**
     * Same walk as updateFunctionOneCells, over the function-two tiles.
     */
    final void updateFunctionTwoCells(int num)
    {
        if (!functionTwoCells.isEmpty())
        {

            for (int i = functionTwoCells.size() - 1; i >= 0; i--)
            {
                SimpleCellView cell = functionTwoCells.get(i);
                if (!cell.canDrag())
                {
                    functionTwoCells.remove(cell);
                }
                else
                {
                    cell.setFunNum(num);
                }
            }
        }
    }
    /**
     * Renders the whole tile layout, rows scrolled out of view included, into an ARGB_4444 bitmap
     * of the layout's real height; returns null if the bitmap cannot be allocated. The background
     * follows the wallpaper mode: white, black, or the current system wallpaper drawn in slices.
     */
    public Bitmap takeScreenshot()
    {
        Bitmap b;
        int h = screenLayout.getRealHeight();
        int w = screenLayout.getWidth();
        try
        {
            b = Bitmap.createBitmap(screenLayout.getWidth(), h,Bitmap.Config.ARGB_4444);
        }
        catch(OutOfMemoryError error)
        {
            AppLogger.getInstance().warn("compound screenshot outOfMemerry!!");
            return null;
        }

        screenLayout.scrollTo(0, 0);
        Canvas c = new Canvas(b);
        int wpMode = launcherSettings.getThemeWallPaper();
        if (wpMode == 0)
        {
            c.drawColor(Color.WHITE);
        }
        else if (wpMode == 1)
        {
            c.drawColor(Color.BLACK);
        }
        else
        {
            Drawable bgDrawable = null;
            WallpaperManager wpManager = WallpaperManager.getInstance(this);
            if (wpManager != null)
            {
                try
                {
                    bgDrawable = wpManager.peekDrawable();
                }
                catch(Exception e)
                {
                    ;
                }
            }
            if (bgDrawable != null)
            {
                int sliceH = screenLayout.getHeight();
                if (sliceH > 1)
                {
                    // Ceiling division: a real height of 2400 with a visible height of 1000 gives
                    // 3 slices at tops 0, 1000 and 2000, each twice the layout width wide. A
                    // visible height of 0 or 1 skips the wallpaper.
                    int steps = (h + sliceH - 1) / sliceH;
                    for (int i = 0; i < steps; i++)
                    {
                        int top = i * sliceH;
                        bgDrawable.setBounds(0, top, w * 2, top + sliceH);
                        bgDrawable.draw(c);
                    }
                }
            }
        }
        // The layout is scrolled to the top and measured at full height so every row is drawn; it
        // stays at that size until its parent lays it out again.
        screenLayout.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(h,View.MeasureSpec.EXACTLY));
        screenLayout.layout(0, 0, w, h);
        screenLayout.draw(c);
        return b;
    }
    /**
     * Reapplies the status-bar mode as active, then runs refreshTask 2 s later.
     */
    public void resetLayoutAfterDelay()
    {
        applyStatusBarMode(true);
        mainHandler.postDelayed(refreshTask, 2000);
    }

    /**
     * Forwards an overscroll amount to the tile layout when vertical is true, else to the app-list
     * root; needs the setting on and API 11 or higher.
     */
    public void setOverScroll( float value, boolean vertical )
    {
        if (workspaceOverScroll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            if (vertical)
            {
                if (screenLayout != null)
                {
                    screenLayout.setOverScrollHigh(value);
                }
            }
            else if (appsRootLayout!= null)
            {
                appsRootLayout.setOverScrollHigh(value);
            }
        }
    }
    /**
     * Lays out the app list for one of four modes: 0 is one column with the side bar, 1 three
     * columns with a large title, 2 and 3 four and six columns with a small title and
     * theme-colored divider lines. Other values change only the adapter mode and grid style.
     * Filter text is cleared in every case.
     */
    public void setAppListMode(int mode)
    {
        int margin = (int) DensityUtils.dpToPx(this, 6.0F);
        View line0 = findViewById(R.id.launcher_grid_android_line);
        View line1 = findViewById(R.id.launcher_grid_android_line_1);
        int themeColor = launcherSettings.getThemeColor();
        appGridAdapter.setViewMode(mode);
        if (mode == 0)
        {
            leftLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            appGrid.setNumColumns(1);
            appGrid.setVerticalSpacing((int) DensityUtils.dpToPx(this, 8.0F));
        }
        else if (mode == 1)
        {
            leftLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            appGrid.setNumColumns(3);
            appGrid.setHorizontalSpacing(margin);
            appGrid.setVerticalSpacing(margin * 2);
            allAppsTitle.setTextSize(35);
            allAppsTitle.setText(getString(R.string.app));
            line0.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        else if (mode == 2)
        {
            leftLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            appGrid.setNumColumns(4);
            appGrid.setHorizontalSpacing(margin);
            appGrid.setVerticalSpacing(0);
            allAppsTitle.setTextSize(16);
            allAppsTitle.setText(getString(R.string.app1));
            line0.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line0.setBackgroundColor(themeColor);
            line1.setBackgroundColor(themeColor);
        }
        else if (mode == 3)
        {
            leftLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            appGrid.setNumColumns(6);
            appGrid.setHorizontalSpacing(margin);
            appGrid.setVerticalSpacing(0);
            allAppsTitle.setTextSize(16);
            allAppsTitle.setText(getString(R.string.app1));
            line0.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line0.setBackgroundColor(themeColor);
            line1.setBackgroundColor(themeColor);
        }
        appGrid.setViewStyle(mode, themeColor);
        appGrid.setFilterText("");
    }
    /**
     * Runs LauncherRefreshTask on the main handler 600 ms after a call ends.
     */
    @Override
    public void onCallEnded(int stat, String number)
    {
        mainHandler.postDelayed(new LauncherRefreshTask(this), 600);
    }
    /**
     * Adds a tile to the screen and to the model. Styling comes from the global settings: theme
     * color and three alpha percentages. Views implementing EditModeListener get
     * onEditModeChanged(true) when storage is mounted. The workspace then jumps to screen 0 and
     * LauncherRefreshRunnable runs 200 ms later. A null info, or a null view from createCellView,
     * adds nothing.
     */
    public void addCell(ItemCell cellInfo)
    {
        if (cellInfo != null)
        {
            CellView cellView = createCellView(cellInfo);
            if (cellView != null)
            {
                cellView.setBackgroundColor(launcherSettings.getThemeColor());
                // Percent to 0..255 with integer division: 80 gives 204.
                int cellAlpha = launcherSettings.getCellAlpha() * 255 / 100;
                int cellfgAlpha = launcherSettings.getCellfgAlpha() * 255 / 100;
                int celltextAlpha = launcherSettings.getCelltextAlpha() * 255 / 100;
                cellView.setGlobalAlpha(cellAlpha);
                cellView.setGlobalFGAlpha(cellfgAlpha);
                cellView.setTextAlpha(celltextAlpha);
                screenLayout.placeCell(cellView);
                cellView.setTextDisplay(launcherSettings.getCellText() == 0);
                if (cellView instanceof EditModeListener)
                {
                    boolean isVisible = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    ((EditModeListener) cellView).onEditModeChanged(isVisible);
                }
                launcherModel.addItem(cellInfo);
                workspace.snapToScreen(0);
                screenLayout.postDelayed(new LauncherRefreshRunnable(this), 200);

            }
        }
    }
    /**
     * Opens the folder settings page (request 12, page 0) for folder views and the tile editor
     * (request 10) for others; results return through onActivityResult to applyCellUpdate or
     * applyCellInfo. The delete flag goes out as 0; a returned 1 deletes. With a null cell the
     * page opens without cell data and editingCell keeps its old value.
     */
    public void openCellSettings(CellView cell)
    {
        Intent settingsIntent = new Intent();
        int requestId = 10;
        if (cell instanceof FolderCellView)
        {
            settingsIntent.setClass(this, FolderSettingsAct.class);
            settingsIntent.putExtra("extral_page", 0);
            requestId = 12;
        }
        else
        {
            settingsIntent.setClass(this, EditCellAct.class);
        }
        settingsIntent.putExtra("cell_delete_or_not", 0);

        if (cell != null)
        {
            editingCell = cell.getCellInfo();
            editingCell.writeToIntent(settingsIntent);
        }
        startActivityForResult(settingsIntent, requestId);
    }

    /**
     * Handles a tile press. In edit mode a tile starts dragging and an empty spot ends edit mode.
     * Otherwise the action depends on the tile type; types 0, 1, 4, 5, 6, 17 and 37 break to the
     * shared launch at the end, which opens tile settings when the tile has no intent and
     * otherwise animates to the tile and launches its intent.
     */
    @Override
    public void onCellLongClick(CellView cellView, int x, int y)
    {
        ignoreCellTap = false;
        if (dragController.isEditMode())
        {
            if (cellView == null)
            {
                exitDragMode();
            }
            else
            {
                dragController.startDragCell(cellView);
            }
            return;
        }
        if (cellView != null)
        {
            switch (cellView.getCellType())
            {
                // Types 0 and 1 call unregisterStatusBar on the simple tile before the shared
                // launch.
                case 0:
                case 1:
                    ((SimpleCellView) cellView).unregisterStatusBar();
                    break;

                case 2:
                {
                    AppWidgetCell awc = null;
                    if (cellView.getCellInfo() instanceof AppWidgetCell)
                    {
                        awc = (AppWidgetCell) cellView.getCellInfo();
                    }
                    // A widget tile with no bound id (-1) starts the picker, and the result fills
                    // this tile through pendingCell. A bound widget instead gets a synthetic down
                    // and up at the touch point, stamped 5 ms before and after now, so the widget
                    // receives a tap.
                    if (awc != null && awc.widgetId == -1)
                    {
                        pendingCell = cellView;
                        openWidgetPicker();
                        return;
                    }
                    cellView.requestFocus();
                    long downTime = SystemClock.uptimeMillis();
                    MotionEvent touchDown = MotionEvent.obtain(downTime,
                            SystemClock.uptimeMillis() - 5, MotionEvent.ACTION_DOWN, x, y, 0);
                    MotionEvent touchUp = MotionEvent.obtain(downTime,
                            SystemClock.uptimeMillis() + 5, MotionEvent.ACTION_UP, x, y, 0);
                    cellView.dispatchTouchEvent(touchDown);
                    cellView.dispatchTouchEvent(touchUp);
                    return;
                }

                case 3:
                {
                    FolderCell fI = (FolderCell) cellView.getCellInfo();
                    // A third style flag of 1 opens DisplayFolderAct with request 12; otherwise
                    // the folder dialog is created on first use and toggled between shown and
                    // hidden afterwards.
                    if (fI.getStyleFlags()[2] == 1)
                    {
                        Intent intent = new Intent(this, DisplayFolderAct.class);
                        fI.writeToIntent(intent);
                        startActivityForResult(intent, 12);
                        return;
                    }
                    if (folderDialog == null)
                    {
                        folderDialog = new FolderDialog(this, fI);
                        folderDialog.setCanceledOnTouchOutside(true);
                        folderDialog.show();
                        return;
                    }
                    if (folderDialog.isShowing())
                    {
                        folderDialog.dismiss();
                        return;
                    }
                    folderDialog.show();
                    return;
                }

                case 4:
                case 5:
                case 6:
                case 17:
                case 37:
                    break;

                case 7:
                    // Type 7 launches its intent; when startIntentSafely returns false a dialog
                    // offers a download. Passing false for defHandler keeps the not-found toast
                    // from also showing.
                    if (!startIntentSafely(this, cellView.getCellInfo().intent, false))
                    {
                        new ThemedInputDialog(this)
                                .setTitleText(getString(R.string.warning))
                                .setMessage(getString(R.string.lock_cell_download))
                                .setPositiveButton(getString(R.string.download), new LockScreenClickListener(this))
                                .setNegativeButton(getString(R.string.cancel), new NoOpClickListener(this)).show();
                    }
                    return;

                case 8:
                    // Type 8 opens the launcher menu dialog through onMenuOpened, the same path
                    // the menu key takes.
                    onMenuOpened(1, null);
                    return;

                case 9:
                    startActivity(new Intent(this,ThemeMainAct.class));
                    return;

                case 32:
                {
                    // Type 32 reads its three values. When neither the second nor the third is 1,
                    // the flashlight controller is created once and setTorch(false) is called. A
                    // third value of 1 opens LightScreenAct with the first value; otherwise a
                    // second value of 1 opens LightAct. ignoreCellTap records that an activity was
                    // started so onSaveInstanceState skips its setTorch(true).
                    TripleValueCell cellInfo = (TripleValueCell) cellView.getCellInfo();
                    AnallApp.getInstance().setCurrentCell((SimpleCellView)cellView);
                    if (cellInfo.secondValue != 1 && cellInfo.thirdValue != 1)
                    {
                        if (lightController == null)
                        {
                            lightController = new FlashlightController(mainHandler, lightSurface);
                        }
                        lightController.setTorch(false);
                        return;
                    }
                    ignoreCellTap = true;
                    Intent intent;
                    if (cellInfo.thirdValue == 1)
                    {
                        intent = new Intent(this, LightScreenAct.class);
                        intent.putExtra("lightLong_int", cellInfo.firstValue);
                    }
                    else
                    {
                        intent = new Intent(this, LightAct.class);
                    }
                    startActivity(intent);
                    return;
                }

                case 39:
                {
                    long downTime = SystemClock.uptimeMillis();
                    MotionEvent touchDown = MotionEvent.obtain(downTime,
                            SystemClock.uptimeMillis() - 5, MotionEvent.ACTION_DOWN, x, y, 0);
                    MotionEvent touchUp = MotionEvent.obtain(downTime,
                            SystemClock.uptimeMillis() + 5, MotionEvent.ACTION_UP, x, y, 0);
                    cellView.dispatchTouchEvent(touchDown);
                    cellView.dispatchTouchEvent(touchUp);
                    return;
                }

                case 128:
                    startActivity(new Intent(this,SearchAct.class));
                    return;

                default:
                    // Unknown types launch nothing; they only call setTorch(true) when the
                    // controller already exists.
                    if (lightController != null)
                    {
                        lightController.setTorch(true);
                    }
                    return;
            }
            // The source bounds passed with the intent are the tile's on-screen rectangle, taken
            // before the animation starts.
            Intent intent = cellView.getCellInfo().intent;
            if (intent == null)
            {
                this.openCellSettings(cellView);
            }
            else
            {
                int location[] = new int[2];
                cellView.getLocationOnScreen(location);
                Rect sourceBounds = new Rect(location[0],
                        location[1], location[0] + cellView.getWidth(),
                        location[1] + cellView.getHeight());
                intent.setSourceBounds(sourceBounds);
                screenLayout.animateToCell(cellView, new LauncherLaunchTask(this, intent,cellView));
            }
        }
    }

    /**
     * Removes a tile from the model, every tracking list and the layout. Folder views also delete
     * the model's entries stored under the folder's id, and removeWidget true frees the app-widget
     * id. A null view does nothing.
     */
    public void removeCell(CellView cellView, boolean removeWidget)
    {
        ItemCell info;
        long cellId;
        if (cellView != null)
        {
            info = cellView.getCellInfo();
            cellId = cellView.getCellInfo().cellId;
            launcherModel.removeItem(info);
            if(cellView instanceof FolderCellView)
            {
                launcherModel.deleteAppById(cellId);
            }
            dynamicCells.remove(cellView);
            if(cellView instanceof SimpleCellView)
            {
                SimpleCellView simpleCellView = (SimpleCellView) cellView;
                functionTwoCells.remove(simpleCellView);
                functionOneCells.remove(simpleCellView);
            }
            screenLayout.removeCell(cellView);
            if (cellView.getCellInfo() instanceof AppWidgetCell
                    && removeWidget)
            {
                AppWidgetCell apc = (AppWidgetCell) cellView.getCellInfo();
                int id = apc.widgetId;
                appWidgetHost.deleteAppWidgetId(id);
            }
            // DIY widgets keep a file named appName + ".widget" under widgetDirPath. The file is
            // deleted together with the cell.
            if(cellView.getCellInfo() instanceof DiyWidgetCell)
            {
                String wpath = AnallApp.widgetDirPath + cellView.getCellInfo().appName + ".widget";
                File f = new File(wpath);
                f.delete();
            }
        }
    }
    public void setAllAppsTitle(String title)
    {
        allAppsTitle.setText(title);
    }
    /**
     * Applies one changed preference to live views or services, by key; keys not matched are
     * ignored. Settings used by other components are forwarded by broadcast or as extras in a
     * start intent to BarService. prefChangeListener is registered in onCreate and removed in
     * onDestroy.
     */
    public void onPreferenceChanged(String key, SharedPreferences preferences)
    {
       if(preferencesLocked)
       {
           return;
       }
        int wallpaperMode;
        // A new theme color goes to the divider lines, tile backgrounds, list highlight and grid
        // style.
        if (key.equals("ThemeColor"))
        {
            int newColor = preferences.getInt(key, 0);
            View line0 = findViewById(R.id.launcher_grid_android_line);
            View line1 = findViewById(R.id.launcher_grid_android_line_1);
            line0.setBackgroundColor(newColor);
            line1.setBackgroundColor(newColor);
            screenLayout.setCellBackgroundColor(newColor);
            applyIconColors(launcherSettings.getThemeWallPaper());
            appGrid.setViewStyle(themeSettings.getThemeAppList(), newColor);

        }
        else if (key.equals("ThemeWallPaper"))
        {
            // Besides restyling, the settings-changed broadcast lets other components pick up the
            // new wallpaper mode.
            wallpaperMode = launcherSettings.getThemeWallPaper();
            applyWallpaperTheme(wallpaperMode);
            applyIconColors(wallpaperMode);
            Intent intent = new Intent("com.talnotor.launcher.settings.changed");
            sendBroadcast(intent);
        }
        else if(key.equals("CellText"))
        {
            boolean textDisplay = launcherSettings.getCellText() == 0;
            screenLayout.setCellTextDisplay(textDisplay);
        }
        else if(key.equals("AnimationSwitch"))
        {
            screenLayout.setStartAnimaEnable(launcherSettings.getAnimationSwitch() == 1);
        }
        else if(key.equals("ScrollAllowed"))
        {
            screenLayout.setCacheScroll(launcherSettings.getScrollAllowed() == 1);
            overScrollAppGrid.setCacheScroll(launcherSettings.getScrollAllowed() == 1);
        }
        else if(key.equals("CellGap"))
        {
            int paddingCell = launcherSettings.getCellGap();
            screenLayout.setCellPadding(paddingCell, paddingCell, paddingCell, paddingCell, true);
            screenLayout.setCellSpacing(paddingCell, paddingCell);
        }
       else if (key.equals("CellAlpha"))
        {
           screenLayout.setCellAlpha(launcherSettings.getCellAlpha());
        }
        else if (key.equals("CellfgAlpha"))
        {
            screenLayout.setCellFgAlpha(launcherSettings.getCellfgAlpha());
        }
        else if (key.equals("celltextalpha"))
        {
            screenLayout.setCellTextAlpha(launcherSettings.getCelltextAlpha());
        }
        else if (key.equals("ThemeLock"))
        {
            this.setLockService(launcherSettings.getThemeLock() == 1);
        }
        else if(key.equals("ThemeAppTextColor"))
        {
            wallpaperMode = themeSettings.getThemeWallPaper();
            applyTextColors(wallpaperMode);
        }
        else if(key.equals("AppIconColor"))
        {
            wallpaperMode = launcherSettings.getThemeWallPaper();
            applyIconColors(wallpaperMode);
        }
        else if(key.equals("ThemeAppHeader"))
        {
            updateAppGridState(true);
        }
        else if (key.equals("appsort"))
        {
            // The index state is updated without clearing the filter, then refreshAppList re-sorts
            // with the new comparator.
            updateAppGridState(false);
            refreshAppList();
        }
        else if (key.equals("appindexblod"))
        {
            appGridAdapter.setIndexVisible(themeSettings.isAppIndexBold());
        }
        else if (key.equals("ThemeAppList"))
        {
            applyAppListTheme();
        }
        else if (key.equals("appbgalpha"))
        {
            appGridAdapter.setIconAlpha(BitmapUtils.percentToAlpha(themeSettings.getAppBgAlpha()));
        }
        else if (key.equals("appfgalpha"))
        {
            appGridAdapter.setAlpha2(BitmapUtils.percentToAlpha(themeSettings.getAppFgAlpha()));
        }
        else if(key.equals("lockeygap"))
        {
            // The lock-screen mode change is forwarded as a broadcast with the stored boolean as
            // value.
            Intent intent = new Intent("com.talnotor.screen.LOCK_MODE_CHANGE");
            intent.putExtra("value", preferences.getBoolean(key, false));
            sendBroadcast(intent);
        }
        else if(key.equals("LockStatusBar"))
        {
            // The three status-bar keys reach BarService as extras of a start intent;
            // LockStatusBar is stored as an int and sent as true only when it is 1.
            Intent intent = new Intent(this, BarService.class);
            boolean lockstatuebar = preferences.getInt(key, 0) == 1;
            intent.putExtra("LockStatusBar", lockstatuebar);
            startService(intent);
        }
        else if(key.equals("ThemeStatusBar"))
        {
            Intent intent = new Intent(this, BarService.class);
            int themestatuebar = launcherSettings.getThemeStatusBar();
            intent.putExtra("ThemeStatusBar", themestatuebar);
            startService(intent);
        }
        else if(key.equals("StatusDisplayRange"))
        {
            Intent intent = new Intent(this, BarService.class);
            int statusdisplayrange = launcherSettings.isStatusDisplayRange() ? 1 : 0;
            intent.putExtra("StatusDisplayRange", statusdisplayrange);
            startService(intent);
        }
        else if(key.equals("StatusHoldTime") || key.equals("StatusBattey"))
        {
            Intent intent = new Intent("com.talnotor.launcher.settings.changed");
            sendBroadcast(intent);
        }
        else if(key.equals("screenorietation"))
        {
            // The rotation setting is kept in the shared NoSearchAct.requestedOrientation, which
            // onResume applies on the next return to the foreground.
            int rotation = preferences.getInt(key, 0);
            NoSearchAct.requestedOrientation = BitmapUtils.toOrientation(rotation);
        }
        else if(key.equals("CellCount"))
        {
            int count = launcherSettings.getCellCount();
            screenLayout.setCellCount(count);
        }
        else if(key.equals("ScaleAllowed"))
        {
            screenLayout.setScaleScroll(launcherSettings.getScaleAllowed() == 1);
            overScrollAppGrid.setScaleScroll(launcherSettings.getScaleAllowed() == 1);
        }
        else if(key.equals("WorkspaceOverscroll"))
        {
            workspaceOverScroll = launcherSettings.getWorkspaceOverscroll() == 1;
        }
        else if(key.equals("Workspacemenu"))
        {
            workspace.setOpenMenuEnabled(launcherSettings.getWorkspaceMenu() == 1);
        }
        else if(key.equals("CellClickAnim"))
        {
            screenLayout.setClickAnim(launcherSettings.getCellClickAnim() == 1);
        }
        else if(key.equals("TransStatusBar"))
        {
            // Toggles translucent status and navigation bars together, then recomputes padding
            // with the bar treated as inactive.
            if(launcherSettings.isTransStatusBar())
            {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            else
            {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            applyStatusBarMode(false);

        }
    }
    /**
     * Adds an icon tile built by CellFactory from a name, package and bitmap, then forces a layout
     * pass.
     */
    public void addBitmapCell(String name, String packageName, Bitmap icon)
    {
        ItemCell cell = CellFactory.getInstance().createIconCell(name, icon, packageName);
        addCell(cell);
        screenLayout.forceLayout();
    }
    /**
     * Adds a widget tile built by CellFactory from the package, class and WidgetData, sized with
     * the current cell count.
     */
    public void addSolranoWidgetCell(String packageName, String className, WidgetData data)
    {
        ItemCell cell = CellFactory.getInstance().createWidgetCell(this, packageName, className, data, launcherSettings.getCellCount());
        addCell(cell);
        screenLayout.forceLayout();
    }

    /**
     * Starts or stops LockScreenService; called on each resume through reloadLockState and when
     * the ThemeLock preference changes.
     */
    public void setLockService(boolean enable)
    {
        Intent intent = new Intent(this, LockScreenService.class);
        if (enable)
        {
            startService(intent);
        }
        else
        {
            stopService(intent);
        }
    }
    /**
     * True while tiles are being edited or the list is filtered; onNewIntent uses it to close that
     * state instead of going to screen 0.
     */
    public boolean isOverlayActive()
    {
        return dragController.isEditMode() || appGridAdapter.isFiltering();
    }
    public void releaseOverScroll()
    {
        if (workspaceOverScroll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            if (screenLayout != null)
            {
                screenLayout.releaseOverScroll();
            }
            if (appsRootLayout!= null)
            {
                appsRootLayout.releaseOverScroll();
            }
        }
    }

    /**
     * Runs AirplaneModeRunnable at once, except that airplane mode turning off while restricted
     * waits 12 s.
     */
    @Override
    public void onAirplaneModeChanged(boolean active, boolean restricted)
    {
        mainHandler.postDelayed(new AirplaneModeRunnable(this, active), (!active && restricted) ? 12000 : 0);
    }

    /**
     * Shows an action popup over or under a long-pressed list entry. Colors invert the wallpaper
     * mode: mode 0 gives a black popup with white text, any other mode a white one with black
     * text. Items 1, 2 and 6 are always visible, and all items share one AppPopupClickListener
     * holding the entry and the popup. Returns true so the press is consumed.
     */
    public boolean showAppPopup(AdapterView<?> parent, View view, int position, long id)
    {
        final AppInfo info = (AppInfo) parent.getItemAtPosition(position);
        // Entries with id -99 consume the long press without showing a popup.
        if (info.id == -99L)
        {
            return true;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View content = inflater.inflate(R.layout.list_item_popup, null);
        final PopupWindow popup = new PopupWindow(content,-1, -2, true);
        popup.setOutsideTouchable(true);
        int wallpaperMode = launcherSettings.getThemeWallPaper();
        int backColor = wallpaperMode != 0 ? Color.WHITE : Color.BLACK;
        int textColor = backColor == Color.WHITE ? Color.BLACK : Color.WHITE;
        popup.setBackgroundDrawable(new SolidColorDrawable(backColor));
        View.OnClickListener listener = new AppPopupClickListener(this, info, popup);
        int padding = Math.round(DensityUtils.dpToPx(this, 20.0F));
        TextView labelView = (TextView) content.findViewById(R.id.pop_item1);
        labelView.setVisibility(View.VISIBLE);
        labelView.setPadding(padding, 0, 0, 0);
        labelView.setOnClickListener(listener);
        labelView.setTextColor(textColor);
        labelView = (TextView) content.findViewById(R.id.pop_item2);
        labelView.setVisibility(View.VISIBLE);
        labelView.setPadding(padding, 0, 0, 0);
        labelView.setOnClickListener(listener);
        labelView.setTextColor(textColor);
        labelView = (TextView) content.findViewById(R.id.pop_item3);
        labelView.setPadding(padding, 0, 0, 0);
        labelView.setOnClickListener(listener);
        labelView.setTextColor(textColor);
        // The third item appears only for entries with isSystem 0.
        if(info.isSystem == 0)
        {
            labelView.setVisibility(View.VISIBLE);
        }
        labelView = (TextView) content.findViewById(R.id.pop_item6);
        labelView.setPadding(padding, 0, 0, 0);
        labelView.setOnClickListener(listener);
        labelView.setTextColor(textColor);
        labelView.setVisibility(View.VISIBLE);
        int[] xyLocation = new int[2];
        view.getLocationOnScreen(xyLocation);
        int height = getResources().getDisplayMetrics().heightPixels;
        // Entries in the lower half open the popup above them, others below. Example: screen
        // height 1920 and entry top at 1200 give a bottom-anchored popup offset 720, so its bottom
        // edge meets the entry's top.
        if(xyLocation[1] > height / 2)
        {
            popup.showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, 0, height - xyLocation[1]);
        }
        else
        {
            popup.showAtLocation(view, Gravity.LEFT | Gravity.TOP, 0, xyLocation[1] + view.getHeight());
        }
        return true;
    }

    /**
     * Types 4, 5 and 6 are looked up only among dynamicCells; every other type is asked of the
     * layout. Returns the first match or null.
     */
    public CellView findCellByType(int type)
    {
        if (type != 6 && type != 5 && type != 4)
        {
            return screenLayout.getCellByType(type);
        }
        for (EditModeListener listener : dynamicCells)
        {
            CellView cell = (CellView) listener;
            if (cell.getCellType() == type)
            {
                return cell;
            }
        }
        return null;
    }
    /**
     * Calls updateScaleType on each dynamic tile, only while the workspace shows screen 0.
     */
    public void notifyDynamicCellsShown()
    {
        if (workspace.getCurScreen() == 0 && !dynamicCells.isEmpty())
        {
            for (EditModeListener listener : dynamicCells)
            {
                listener.updateScaleType();
            }
        }
    }

    /**
     * The count update is handed to runOnUiThread because this callback may arrive off the main
     * thread.
     */
    @Override
    public void onSmsReceived(int count, String number)
    {
        runOnUiThread(new LauncherSelectTask(this, count));
    }

    public void removeCellView(CellView cellView)
    {
        removeCell(cellView, true);
    }

    /**
     * Only clears the filter text when no search is running; the list itself is not changed here.
     */
    @Override
    public void removeItems(ArrayList<AppInfo> apps)
    {
        if(!appGridAdapter.isFiltering())
        {
            appGrid.setFilterText("");
        }
    }

    /**
     * Tells each dynamic tile its edit has ended; called on pause, on drag start and on
     * clearDragState.
     */
    public void stopDynamicCells()
    {
        if (!dynamicCells.isEmpty())
        {
            for (EditModeListener listener : dynamicCells)
            {
                listener.onEditEnd();
            }
        }
    }

    @Override
    public void updateItems(ArrayList<AppInfo> apps)
    {
        reloadAppsFromModel();
    }

    /**
     * Decides whether a tile press becomes a drag. With isLockLauncher false it returns false and
     * does nothing. Otherwise it returns true and either drags the tile, stopping dynamic tiles
     * and advancing help step 1, or, for an empty spot, leaves edit mode.
     */
    @Override
    public boolean accept(CellView cellView)
    {
        boolean handled = true;
        if (!launcherSettings.isLockLauncher())
        {
            handled = false;
        }
        else if (cellView != null)
        {
            dragController.startDragCell(cellView);
            stopDynamicCells();
            if (HelpOverlay.lastStep == 1)
            {
                HelpOverlay.nextStep(this);
            }
        }
        else
        {
            exitDragMode();
        }
        return handled;
    }

    /**
     * Posts LauncherDataRefreshTask to the main handler; called from onResume and finishBinding.
     */
    public void postDeferredSetup()
    {
        mainHandler.post(new LauncherDataRefreshTask(this));
    }

    /**
     * Starts or stops the lock service from the setting, then schedules the status-bar and startup
     * tasks.
     */
    public void reloadLockState()
    {
        setLockService(launcherSettings.getThemeLock() == 1);
        scheduleStartupTasks();
    }

    /**
     * Leaves edit mode, moves to screen 1 and clicks the sidebar search view so its listener opens
     * the search box.
     */
    void openSearch()
    {
        exitDragMode();
		workspace.snapToScreen(1);
		sidebarSearchView.performClick();
    }

    // Advances the app list through its four display modes.
    void cycleAppListMode()
    {
        // Example: mode 3 wraps to 0. Only the setting is written here.
        int mode = (themeSettings.getThemeAppList() + 1) % 4;
        themeSettings.setThemeAppList(mode);
    }

    /**
     * Acts only in edit mode: closes it, reloads the model through persistLayout and shows help
     * step 0.
     */
    public void exitDragMode()
    {

        if (dragController.isEditMode())
        {
            dragController.dismissEdit();
            persistLayout();
            HelpOverlay.showStep(this, 0);
        }
    }

    /**
     * Ends a search: reapplies the list mode, turns filtering off, clears the filter text and
     * hides the search box and icon.
     */
    public void resetAppList()
    {
        this.applyAppListTheme();
        appGridAdapter.setFiltering(false);
        appGrid.setFilterText("");
        searchEditText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
    }

    public void persistLayout()
    {
        launcherModel.reloadAll();
    }
    /**
     * Cancels an ongoing drag and stops the dynamic tiles.
     */
    public void clearDragState()
    {
        dragController.cancelDrag();
        stopDynamicCells();
    }

    /**
     * The widget id is allocated before picking; if the pick is cancelled, onActivityResult frees
     * the id only when the result data still carries it.
     */
    public void openWidgetPicker()
    {
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResult(pick, 2);
    }
    public void addFolderCell()
    {
        FolderCell cell = new FolderCell();
        cell.icon = BitmapUtils.loadAsset(this, "pic/folder_closed.png");
        cell.title = getString(R.string.folder);
        cell.setGravityMid(1);
        addCell(cell);
    }

    /**
     * A non-OK result only clears pendingCell after a cancelled widget pick and frees the widget id
     * of a cancelled pick or configuration. Request
     * codes: 2 pick widget, 3 add widget, 4 add app, 6 and 7 shortcut, 8 special cells, 9 add
     * cell, 10 edit cell, 12 folder, 13 add several apps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        int i$ = 0;
        // Both are cleared for every result, so a later onSaveInstanceState no longer records an
        // edited cell id.
        editingCell = null;
        activityResultPending = false;
        if (resultCode != RESULT_OK)
        {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 2 || requestCode == 3)
            {
                int cancelledId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
                if (cancelledId != -1)
                {
                    appWidgetHost.deleteAppWidgetId(cancelledId);
                }
            }
            if (requestCode == 2)
            {
                pendingCell = null;
            }
            return;
        }
        switch (requestCode)
        {
            case 2:
                configureWidget(data);
                break;
            case 3:
                addWidgetCell(data);
                break;
            case 4:
                // The picked component is looked up in the app cache by package and class name.
                ComponentName cn = (ComponentName) data.getParcelableExtra("extral_info");
                addAppInfoCell(launcherModel.getAppCache().findApp(
                        cn.getPackageName(), cn.getClassName()));
                break;
            case 6:
                // The shortcut picker's result is itself an intent; starting it as request 7 lets
                // the shortcut's creator return the extras addShortcutCell reads.
                startActivityForResult(data, 7);
                break;
            case 7:
                addShortcutCell(data);
                break;
            case 8:
                // XOR of the two returned values keeps only the bits that differ, and
                // applySpecialCells toggles those tiles. Example: 0x21 and 0x01 give 0x20, so only
                // the type 32 tile is added or removed.
                int allFlags = data.getIntExtra("special", 0);
                int currentFlags = data.getIntExtra("extral_info", 0);
                int updatedFlags = currentFlags ^ allFlags;
                applySpecialCells(updatedFlags);
                break;
            case 9:
                ItemCell cellInfo = ItemCell.fromIntent(data);
                addCell(cellInfo);
                break;

            case 10:
                int mode = data.getIntExtra("cell_delete_or_not", -1);
                cellInfo = ItemCell.fromIntent(data);
                applyCellInfo(cellInfo, mode);
                break;

            case 12:
                applyCellUpdate(data);
                break;
            case 13:
                // Each non-empty key is looked up in the app cache; keys without an entry are
                // skipped.
                String[] components = data.getStringArrayExtra("return-data");
                int length$ = components.length;
                for(; i$ < length$; ++i$)
                {
                    String comp = components[i$];
                    if(!TextUtils.isEmpty(comp))
                    {
                        AppInfo app1 = launcherModel.getAppCache().getEntryByKey(comp);
                        if(app1 != null)
                            addAppInfoCell(app1);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    /**
     * A folder dialog built for the old configuration is dismissed and dropped, so the next open
     * creates a new one; the locale is then reapplied with -1.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(folderDialog != null)
        {
            folderDialog.dismiss();
            folderDialog = null;
        }
        LocaleUtils.setLocale(this, -1);
    }

    /**
     * Order matters: the model, widget host and settings exist before initViews uses them, saved
     * state moves the first load to onResume, and mainHandler is created after initViews.
     * Receivers and listeners registered here are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        launcherModel = ((AnallApp) this.getApplication()).attachLauncher(this);
        appWidgetManager = AppWidgetManager.getInstance(this);
        // 256 is this host's id with the app-widget service; widget ids allocated through a host
        // belong to that id.
        appWidgetHost = new AppWidgetHost(this, 256);
        appWidgetHost.startListening();
        launcherSettings = new LauncherSettings(this);
        themeSettings = new AppThemeSettings(this);
        dragController = new DragController(this);
        if(launcherSettings.isTransStatusBar() && Build.VERSION.SDK_INT >= 19)
        {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // With saved state the loader is not started here; onResume starts it because
        // reloadOnResume is set.
        if(savedInstanceState != null)
        {
            reloadOnResume = true;
            savedBundle = savedInstanceState;
        }
        setContentView(R.layout.act_launcher);
        initViews();
        LocaleUtils.refreshLocale(this, launcherModel);
        if(!reloadOnResume)
            launcherModel.startLoaderTask(this, true);
        mainHandler = new LauncherHandler(this);
        mainHandler.postDelayed(periodicTask, 60000);
        registerPrefListener();
        systemEventsReceiver = SystemEventsReceiver.getInstance();
        systemEventsReceiver.addCallListener(this);
        systemEventsReceiver.addSmsListener(this);
        airPlaneReceiver = new AirPlaneReceiver();
        airPlaneReceiver.setListener(this);
        airPlaneReceiver.register(this);
        homeReceiver = new HomeRecevier();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
        registerReceiver(installShortcutReceiver, filter);
        registerHomeReceiver();
        registerScreenReceiver();
        registerShortcutReceiver();
        // Reads the platform's status bar height; 40 px is used when the resource is missing.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId == 0)
        {
            statusBarHeight = 40;
        }
        else
        {
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        AppLogger.getInstance().debug(String.format("mStatusBarHeight=%d", statusBarHeight));
        lightSurface = (SurfaceView) findViewById(R.id.light_sv);
        // Within 30 s of boot, the lock-screen check is posted when the lock settings ask for it.
        if(SystemClock.elapsedRealtime() < 30000)
        {
            LockSettings settings = new LockSettings(this);
            if(settings.isShowRestart())
            {
                mainHandler.post(lockCheckTask);
            }
        }
        new ContactsLoadThread(this).start();

        // License check objects; the checker is released in onDestroy.
        licenseCallback = new LicenseResultCallback(this);
        licenseChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(ByteTable.values, getPackageName(), DeviceInfo.getAid())), "MIIBIjANBgkqhkiG9w0PFAHSZWOQMN0RFMFPDdGQXDZNftJEBePdvAhmhtn6hp7ke1PpNJk+/ItfIa22MNEzD3J0fcgeGf8BUEMTY0pNwOJmMGg1ilIeivkLITgM58Di3Zf1FpdBxGe+wSYma1IXUNXTx5vD+QpxBC3PSKsnmMrlq2eOxYRFlf13KnffX6+ej9yoPFjUXDfREMohOOnb/8bYMIitmkIhybJrH9/CO2zPMc4OKf3ICgGhd+Rs72EBs8+j79avz6UKS6CH0gCub0/A3KZvE40jL19Kkvs3i0Iik/UcBfZ38X6oI/5n6Sx7n4Phjjq08G3VXktGGnQk/rVCBYLxBurAqx5bYIGE9wBlmjCjOJAHH7MQQVff4cNAbCMEQJUN");
    }
    /**
     * A single item gives the activity an options menu, so opening the menu reaches onMenuOpened,
     * which shows the launcher's own dialog.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add("menu");
        return true;
    }

    /**
     * Stops the widget host, ignoring errors, undoes the registrations from onCreate, then empties
     * the tracking lists and both view groups.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            appWidgetHost.stopListening();
        }
        catch (Exception ex)
        {
        }

        resumed = false;
        appWidgetHost = null;
        unregisterPrefListener();
        unregisterScreenReceiver();
        unregisterHomeReceiver();
        unregisterShortcutReceiver();
        if(installShortcutReceiver != null)
        {
            unregisterReceiver(installShortcutReceiver);
            installShortcutReceiver = null;
        }
        systemEventsReceiver.removeListener((MonitorListener)this);
        airPlaneReceiver.unregister(this);
        airPlaneReceiver = null;
        functionTwoCells.clear();
        functionOneCells.clear();
        dynamicCells.clear();
        screenLayout.removeAllViews();
        workspace.removeAllViews();

        licenseChecker.onDestroy();

    }

    /**
     * Back without repeat steps out one level: search first, then edit mode, otherwise screen 0
     * with the tile layout reset. Back is always consumed; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if(appGridAdapter.isFiltering())
            {
                this.resetAppList();
            }
            else if(dragController.isEditMode())
            {
                exitDragMode();
            }
            else
            {
                workspace.snapToScreen(0);
                screenLayout.resetPosition();
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * menuOpened lets only one menu dialog open at a time; this method never clears it, and the
     * dialog carries DismissResetListener for its dismissal. Any running search is ended first.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu)
    {
        if (!menuOpened)
        {
            menuOpened = true;
            int xScreen = workspace.getCurScreen();
            if (appGridAdapter.isFiltering())
            {
                resetAppList();
            }
            MenuDialog menuDialog = new MenuDialog(this, launcherSettings, xScreen);
            menuDialog.setOnKeyListener(new MenuKeyDismissListener(this));
            menuDialog.setOnDismissListener(new DismissResetListener(this));
            menuDialog.setCanceledOnTouchOutside(true);
            menuDialog.showWithAnimation();
        }
        return false;
    }
    /**
     * Runs when the launcher receives a new intent while alive. Panels and popups close; an active
     * edit or search is ended and the method stops there, otherwise the workspace jumps to screen
     * 0 and an open folder closes.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        this.getWindow().closeAllPanels();
        if(popupDialog != null && popupDialog.isShowing())
        {
            popupDialog.dismiss();
            popupDialog = null;
        }
        if(this.isOverlayActive())
        {
            dragController.dismissEdit();
            this.resetAppList();
            return;
        }
        workspace.setToScreen(0);
        screenLayout.resetPosition();
        if(folderDialog != null && folderDialog.isShowing())
        {
            folderDialog.dismiss();
        }

    }
    /**
     * Stops dynamic tiles and drops the media and locale receivers that onResume registers;
     * LauncherJobTask runs 800 ms later.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        StatsAgent.onPause(this);
        paused = true;
        stopDynamicCells();
        unregisterMediaReceiver();
        unregisterLocaleReceiver();
        mainHandler.postDelayed(new LauncherJobTask(this), 800);

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        StatsAgent.onResume(this);
        preferencesLocked = false;
        resumed = true;
        // When NoSearchAct.exitRequested is set, both services are stopped and the process is
        // killed before any other resume work.
        if(NoSearchAct.exitRequested)
        {
            stopService(new Intent(this, LockScreenService.class));
            stopService(new Intent(this,BarService.class));
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        paused = false;
        this.setRequestedOrientation(NoSearchAct.requestedOrientation);
        registerMediaReceiver();
        notifyDynamicCellsShown();
        postDeferredSetup();
        registerLocaleReceiver();
        AnallApp app = (AnallApp) getApplication();
        // -1 means no pending flags; any other value is applied as a toggle set, as in
        // applySpecialCells.
        int specialFlags = app.takePendingFlags();
        if(specialFlags != -1)
        {
            applySpecialCells(specialFlags);
        }
        // Restarts loading when onCreate deferred it or when a load finished while paused.
        if(reloadOnResume || needsReload)
        {
            launcherModel.startLoaderTask(this, true);
            needsReload = false;
            reloadOnResume = false;
        }
        if(!appGridAdapter.isFiltering())
        {
            appGrid.setFilterText("");
        }
        reloadLockState();
        mainHandler.postDelayed(resumeCheckTask, 3001L);
        int helpStep = launcherSettings.getHelpStep();
        // Help is shown when it has never run (lastStep -1) or when the saved step is between 1
        // and 14.
        if(HelpOverlay.lastStep == -1 || helpStep > 0 && helpStep < 15)
        {
            HelpOverlay.showStep(this, 0);
        }
        if(WPLockAct.instance != null)
        {
            WPLockAct.instance.onUnlocked();
        }
    }
    /**
     * Asks the model to bind again if it has finished loading and returns Boolean.TRUE as the
     * retained object.
     */
    @Override
    public Object onRetainNonConfigurationInstance()
    {
        launcherModel.bindAllIfLoaded();
        return Boolean.TRUE;
    }
	/**
	 * Saves the edited cell id only while a settings page result is pending. Unless a type 32 tile
	 * just started an activity, setTorch(true) is called on the controller; ignoreCellTap is reset
	 * either way.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
		if(editingCell != null && activityResultPending)
        {
            outState.putLong("EDIT_CELL_ID", editingCell.cellId);
        }
		if(lightController != null && !ignoreCellTap)
        {
            lightController.setTorch(true);
        }
		ignoreCellTap = false;
    }
	@Override
    public boolean onSearchRequested()
    {
        this.openSearch();
		return true;
    }
	/**
	 * activeCount is shared through NoSearchAct; onStop decrements it and runs stopServicesTask
	 * once it reaches 0 or below.
	 */
	@Override
    protected void onStart()
    {
        super.onStart();
        NoSearchAct.activeCount++;
    }
	@Override
    protected void onStop()
    {
        super.onStop();
        resumed = false;
        NoSearchAct.activeCount--;
        if(NoSearchAct.activeCount <= 0)
        {
            stopServicesTask.run();
        }    
    }

    /**
     * Builds the bit set that applySpecialCells toggles, from the tiles present. Types 4, 5 and 6
     * are counted only from dynamicCells. Example: a type 7 tile and a dynamic type 4 tile give
     * 0x1 | 0x2 = 0x3.
     */
    public int getSpecialFlags(){
        int flags = 0;
        if (screenLayout.getCellByType(7) != null)
        {
            flags = 1;
        }
        if (screenLayout.getCellByType(8) != null)
        {
            flags |= 0x10;
        }
        if (screenLayout.getCellByType(32) != null)
        {
            flags |= 0x20;
        }
        if (screenLayout.getCellByType(33) != null)
        {
            flags |= 0x40;
        }
        if (screenLayout.getCellByType(128) != null) {
            flags |= 0x80;
        }
        if(screenLayout.getCellByType(9) != null){
            flags |= 0x100;
        }
        if (screenLayout.getCellByType(17) != null)
        {
            flags |= 0x400;
        }
        int cellSize = dynamicCells.size();
        for (int i = 0; i < cellSize; i++)
        {
            EditModeListener listener = dynamicCells.get(i);
            int type = ((CellView) listener).getCellType();
            switch (type)
            {
                case 4:
                    flags |= 2;
                    break;

                case 5:
                    flags |= 4;
                    break;

                case 6:
                    flags |= 8;
                    break;

                default:
                    break;
            }
        }
        return flags;
    }
    /**
     * Sends the current special-tile flags to the DIY widget page; its result comes back as
     * request 8.
     */
    public void openDiyWidgetSettings()
    {
        Intent intent = new Intent(this, AddDiyWidgetAct.class);
        intent.putExtra("special", getSpecialFlags());
        startActivityForResult(intent, 8);
    }

    public void registerPrefListener()
    {
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefChangeListener);
    }
    public void unregisterPrefListener()
    {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(prefChangeListener);
    }
    /**
     * Sets activityResultPending for request codes 0 and above and swallows launch failures, so an
     * unavailable page does nothing; the pending flag stays set in that case. A null intent is
     * ignored.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        if(intent != null)
        {
            if(requestCode >= 0)
            {
                activityResultPending = true;
            }
            try
            {
                super.startActivityForResult(intent, requestCode);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }
    /**
     * While paused it returns true and sets needsReload so onResume restarts loading; otherwise it
     * returns false.
     */
    @Override
    public boolean isBindComplete()
    {
        if (paused)
        {
            needsReload = true;
            return true;
        }
        return false;
    }

    /**
     * Removes every tile view before the model rebinds them.
     */
    @Override
    public void startBinding()
    {
        screenLayout.removeAllViews();
    }

    /**
     * Runs after the model has delivered tiles: applies global colors and alphas, restores an
     * interrupted edit, sets dynamic tiles from airplane and storage state, and posts deferred
     * setup. Help starts 1 s later when the step is 0, and the lock service starts when the
     * setting is on.
     */
    @Override
    public void finishBinding()
    {
        screenLayout.setCellBackgroundColor(launcherSettings.getThemeColor());
        screenLayout.setCellAlpha(launcherSettings.getCellAlpha());
        screenLayout.setCellFgAlpha(launcherSettings.getCellfgAlpha());
        screenLayout.setCellTextAlpha(launcherSettings.getCelltextAlpha());
        screenLayout.forceLayout();
        restoreEditCell(savedBundle);
        if(airPlaneReceiver != null)
        {
            boolean isOn = airPlaneReceiver.isAirplaneModeOn(this);
            setDynamicCellsState(isOn, false);
        }
        // This storage-based call comes after the airplane call, so each dynamic tile ends with
        // the storage result; a null storage state counts as not mounted.
        setDynamicCellsState(Environment.getExternalStorageState() != null ? !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) : true, false);
        postDeferredSetup();
        notifyDynamicCellsShown();
        int versionCode = 0;
        try
        {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        long uptime = SystemClock.elapsedRealtime();
        // After an update (stored version differs) and more than 3 minutes of uptime, the new
        // version is stored, a notice is shown, and type 9 and 128 tiles are added if missing. A
        // version of 0 from a failed lookup skips this.
        if(uptime > 180000 && versionCode > 0 && launcherSettings.getVersionCurrent() != versionCode) {
            if (!isRestricted()) {
                launcherSettings.setVersionCurrent(versionCode);
                if (!isFinishing()) {
                    new ThemedInputDialog(this).setTitleText(getString(R.string.preference_hit_title)).setMessage(String.format(getString(R.string.preference_hit), getString(R.string.app_name))).setPositiveButton(getString(R.string.ok), new LauncherActionClickListener(this)).setNegativeButton(getString(R.string.cancel), new LauncherNoopClickListener(this)).show();
                }
                if(findCellByType(9) == null)
                {
                    addCell(CellFactory.getInstance().createDefaultCell(this, 9));
                }
                if(findCellByType(128) == null)
                {
                    addCell(CellFactory.getInstance().createDefaultCell(this, 128));
                }

            }
        }
        if (launcherSettings.getHelpStep() == 0)
        {
            Runnable task = new LauncherStartupRunnable(this);
            mainHandler.postDelayed(task, 1000);
        }
        if (launcherSettings.getThemeLock() == 1)
        {
            this.setLockService(true);
        }
    }

    /**
     * Creates and adds views for indices start through end minus one; nothing is bound when the
     * list is empty or shorter than end. Unlike addCell, views are neither styled nor saved to the
     * model here; finishBinding applies the global colors and alphas afterwards.
     */
    @Override
    public void bindItemsInRange(ArrayList<ItemCell> cells, int start,
                                 int end)
    {
        if(!cells.isEmpty() && cells.size() >= end)
        {
            boolean display = launcherSettings.getCellText() == 0;
            for(int i = start; i < end; i++)
            {
                CellView cellView = createCellView(cells.get(i));
                if(cellView != null)
                {
                    screenLayout.addCell(cellView);
                    cellView.setTextDisplay(display);
                }
            }
        }
    }

    /**
     * Replaces the list contents. On the first load, while the loading icon is visible, it is
     * hidden at once on screen 0 or animated out on other screens with GridAnimationListener
     * attached; later loads at help step 15 show help step 5.
     */
    @Override
    public void bindAllItems(ArrayList<AppInfo> apps)
    {
        appGridAdapter.setAllItems(apps);
        if(initLoadingIcon.getVisibility() == View.VISIBLE)
        {
            if(workspace.getCurScreen() == 0)
            {
                initLoadingIcon.setVisibility(View.GONE);
                loadingText.stop();
                loadingText.setVisibility(View.GONE);
            }
            else
            {
                Animation topInAnim = AnimationUtils.loadAnimation(this, R.anim.top_in);
                initLoadingIcon.startAnimation(topInAnim);
                loadingText.stop();
                loadingText.setVisibility(View.GONE);
                topInAnim.setAnimationListener(new GridAnimationListener(this));
            }
        }
        else if(launcherSettings.getHelpStep() == 15)
        {
            HelpOverlay.showStep(this, 5);
        }
    }

    /**
     * Adds a batch of apps; batches not already sorted are re-sorted through refreshAppList.
     */
    @Override
    public void bindItemsAnimated(ArrayList<AppInfo> apps, boolean sorted)
    {
        appGridAdapter.addItems(apps);
        if (!sorted)
        {
            refreshAppList();
        }
    }

    @Override
    public void clearBindings()
    {
        refreshAppList();
    }

    /**
     * True only when the workspace exists and shows screen 1.
     */
    @Override
    public boolean isAllBound()
    {
        return workspace != null ? workspace.getCurScreen() == 1 : false;
    }

    /**
     * Offers the three sort values 0 (letter), 1 (install time) and 2 (frequency) in the theme
     * color, with the current one selected; ModePopupClickListener handles the choice.
     */
    void showSortMenu()
    {
        int mode = themeSettings.getAppSort();
        LayoutInflater inflater = this.getLayoutInflater();
        View content = inflater.inflate(R.layout.list_item_popup, null);
        final PopupWindow popup = new PopupWindow(content, -1, -2, true);
        popup.setOutsideTouchable(true);
        View.OnClickListener listener = new ModePopupClickListener(this, popup);
        int backColor = launcherSettings.getThemeColor();
        popup.setBackgroundDrawable(new SolidColorDrawable(backColor));
        TextView labelView = (TextView) content.findViewById(R.id.pop_item1);
        labelView.setText(R.string.sort_char_index);
        labelView.setVisibility(View.VISIBLE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSelected(mode == 0);
        labelView.setOnClickListener(listener);
        labelView = (TextView) content.findViewById(R.id.pop_item2);
        labelView.setText(R.string.sort_time_install);
        labelView.setVisibility(View.VISIBLE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSelected(mode == 1);
        labelView.setOnClickListener(listener);
        labelView = (TextView) content.findViewById(R.id.pop_item3);
        labelView.setText(R.string.sort_frequency);
        labelView.setVisibility(View.VISIBLE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSelected(mode == 2);
        labelView.setOnClickListener(listener);
        popup.showAtLocation(appGrid, Gravity.CENTER, 0, 0);
    }
    /**
     * The cache's entry list is copied with clone, so the adapter gets its own list while sharing
     * the AppInfo objects, then the list is re-sorted.
     */
    public void reloadAppsFromModel()
    {
        ArrayList<AppInfo> allApps = (ArrayList<AppInfo>) launcherModel.getAppCache().entries.clone();
        appGridAdapter.setAllItems(allApps);
        refreshAppList();
    }
}

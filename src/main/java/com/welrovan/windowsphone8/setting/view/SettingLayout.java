/*
 * Builds the desk settings page: it inflates a layout of SettingLinear rows, fills their titles
 * and summaries from LauncherSettings, and gives each row a click listener. It wraps the layout in
 * an OverScrollView that getView returns. Activity results come back through onActivityResult,
 * which writes chosen values into LauncherSettings and updates some summaries at once. onShow
 * rereads stored values and compares them with the last* fields to refresh only changed summaries,
 * and it may restart or finish the settings activity or switch locale. The last* fields are the
 * state shared by both paths.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.db.DeskItemWriter;
import com.welrovan.windowsphone8.setting.SettingAct;
import com.welrovan.windowsphone8.cache.ColorNames;
import com.welrovan.windowsphone8.cache.LocaleUtils;
import com.welrovan.windowsphone8.view.OverScrollView;
import com.welrovan.windowsphone8.view.SettingLinear;

public class SettingLayout implements ThemePage {
    /**
     * themeSettings, settingAct and context are package-private so the click listeners in this
     * package can reach them through their owner field.
     */
    LauncherSettings themeSettings = null;
    SettingAct settingAct = null;
    Context context = null;
    private View rootView = null;
    private SettingLinear tileBgColorItem = null;
    private SettingLinear tileBgAlphaItem = null;
    private SettingLinear tilePaddingItem = null;
    private SettingLinear tileTextShowItem = null;
    private SettingLinear editOnLongClickItem = null;
    private SettingLinear deskBgColorItem = null;
    private SettingLinear deskWallpaperItem = null;
    private SettingLinear onlineThemeItem = null;
    private SettingLinear myThemeItem = null;
    private SettingLinear statusBarSettingItem = null;
    private SettingLinear animationSwitchItem = null;
    private SettingLinear specialTileItem = null;
    private SettingLinear setSettingsThemeItem = null;
    private SettingLinear setSettingsScreenItem = null;
    private SettingLinear tileCountItem = null;
    private SettingLinear setSettingsClearItem = null;
    private SettingLinear setSettingsLanguageItem = null;
    /**
     * Created in setupItems; InitConfirmListener passes it to CacheCleaner.resetSettings.
     */
    DeskItemWriter settingDb;
    private OverScrollView overScrollView = null;
    /**
     * Each last* value starts at -1 as a not-yet-seen mark. lastLanguage and lastCellCount are
     * overwritten in setupItems, so onShow compares them with the values read at construction. The
     * others let the first onShow refresh their rows.
     */
    private int lastLanguage = -1;
    private int lastThemeColor = -1;
    private int lastWallPaper = -1;
    private int lastTilePadding = -1;
    private int lastFgAlpha = -1;
    private int lastBgAlpha = -1;
    private int lastTxAlpha = -1;
    private int lastCellCount = -1;

    /**
     * Create a new setting layout.
     */
    public SettingLayout(SettingAct context) {
        settingAct = context;
        this.context = context;
        // Inflated with no parent; its layout params come from the addView call into the scroll
        // view below.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_desk_setting_wp8, null);
        // Must run before setupItems, which dereferences every row this binds.
        bindViews();
        // Must exist before setupItems, which reads the cell text, lock, orientation, cell count
        // and language from it.
        themeSettings = new LauncherSettings(this.context);
        setupItems();
        // Full width and height with weight 1, used when the inflated layout is added to the
        // scroll view.
        LayoutParams layoutParams = DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        overScrollView = new OverScrollView(this.context);
        overScrollView.setFadingEdgeLength(0);
        overScrollView.setVerticalScrollBarEnabled(false);
        overScrollView.addView(rootView, layoutParams);
    }

    /**
     * Each cast assumes the inflated layout declares that id as a SettingLinear; a missing id
     * leaves the field null and setupItems would then throw.
     */
    private void bindViews() {
        tileBgColorItem = (SettingLinear) rootView.findViewById(R.id.tile_bg_color);
        tileBgAlphaItem = (SettingLinear) rootView.findViewById(R.id.tile_bg_alpha);
        tilePaddingItem = (SettingLinear) rootView.findViewById(R.id.tile_padding);
        tileTextShowItem = (SettingLinear) rootView.findViewById(R.id.tile_text_show);
        tileCountItem = (SettingLinear) rootView.findViewById(R.id.tile_count);
        editOnLongClickItem = (SettingLinear) rootView.findViewById(R.id.edit_on_long_click);
        deskBgColorItem = (SettingLinear) rootView.findViewById(R.id.desk_bg_color);
        deskWallpaperItem = (SettingLinear) rootView.findViewById(R.id.desk_wallpaper);
        onlineThemeItem = (SettingLinear) rootView.findViewById(R.id.online_theme);
        myThemeItem = (SettingLinear) rootView.findViewById(R.id.my_theme);
        statusBarSettingItem = (SettingLinear) rootView.findViewById(R.id.status_bar_setting);
        animationSwitchItem = (SettingLinear) rootView.findViewById(R.id.animation_switch);
        specialTileItem = (SettingLinear) rootView.findViewById(R.id.special_tile);
        setSettingsThemeItem = (SettingLinear) rootView.findViewById(R.id.set_settings_theme);
        setSettingsScreenItem = (SettingLinear) rootView.findViewById(R.id.set_settings_screen);
        setSettingsClearItem = (SettingLinear) rootView.findViewById(R.id.set_settings_clear);
        setSettingsLanguageItem = (SettingLinear) rootView.findViewById(R.id.set_settings_language);
    }

    private void setupItems() {
        settingDb = new DeskItemWriter();

        // Fixed summaries here (white, 100%, 10px, 4) are overwritten by onShow once stored values
        // differ from the -1 marks; the count row is rewritten on every onShow.
        tileBgColorItem.setTitle(settingAct.getString(R.string.tile_theme_color), 0, 0);
        tileBgColorItem.setBottomColorView(Color.WHITE);
        // Color.WHITE is -1 as an int, equal to lastThemeColor's initial mark, so a stored white
        // color keeps this summary on the first onShow.
        tileBgColorItem.setSummary(ColorNames.getInstance().getColorName(Color.WHITE), 0, 0);
        tileBgColorItem.setOnClickListener(new TileColorClickListener(this));

        tileBgAlphaItem.setTitle(settingAct.getString(R.string.tile_alpha), 0, 0);
        tileBgAlphaItem.setSummary(context.getString(R.string.bg) + "100%" + " " + context.getString(R.string.fg) + "100%" + " " + context.getString(R.string.tx) + "100%", 0, 0);
        tileBgAlphaItem.setOnClickListener(new DeskItemsResultListener(this));

        tilePaddingItem.setTitle(settingAct.getString(R.string.tile_padding), 0, 0);
        tilePaddingItem.setSummary("10px", 0, 0);
        tilePaddingItem.setOnClickListener(new DeskItemsPage200Listener(this));

        tileTextShowItem.setTitle(settingAct.getString(R.string.show_1_1_tile_text), 0, 0);
        // A cell text value of 0 means the tile label is shown; case 51 in onActivityResult writes
        // 0 for shown and 1 for hidden.
        if (themeSettings.getCellText() == 0)
            tileTextShowItem.setSummary(settingAct.getString(R.string.open_over), 0, 0);
        else
            tileTextShowItem.setSummary(settingAct.getString(R.string.close_over), 0, 0);
        tileTextShowItem.setOnClickListener(new DeskItemsTileListener(this));

        editOnLongClickItem.setTitle(settingAct.getString(R.string.lock_launcher_open), 0, 0);
        if (themeSettings.isLockLauncher())
            editOnLongClickItem.setSummary(settingAct.getString(R.string.open_over), 0, 0);
        else
            editOnLongClickItem.setSummary(settingAct.getString(R.string.close_over), 0, 0);
        editOnLongClickItem.setOnClickListener(new LockLauncherClickListener(this));

        deskBgColorItem.setTitle(settingAct.getString(R.string.wallpaper_theme), 0, 0);
        deskBgColorItem.setSummary(settingAct.getString(R.string.white_background), 0, 0);
        deskBgColorItem.setOnClickListener(new DeskItemsClickListener(this));

        deskWallpaperItem.setTitle(settingAct.getString(R.string.system_background), 0, 0);
        deskWallpaperItem.setSummary(settingAct.getString(R.string.set_wallpaper), 0, 0);
        deskWallpaperItem.setOnClickListener(new WallpaperPickClickListener(this));


        myThemeItem.setTitle(settingAct.getString(R.string.save_and_load_theme), 0, 0);
        myThemeItem.setSummary(settingAct.getString(R.string.save_and_load_theme_about), 0, 0);
        myThemeItem.setOnClickListener(new ThemeMainClickListener(this));

        statusBarSettingItem.setTitle(settingAct.getString(R.string.is_show_statusbar), 0, 0);
        statusBarSettingItem.setSummary(settingAct.getString(R.string.status_bar_style), 0, 0);
        statusBarSettingItem.setOnClickListener(new StatusBarClickListener(this));


        animationSwitchItem.setTitle(settingAct.getString(R.string.set_launcher_animation), 0, 0);
        animationSwitchItem.setSummary(settingAct.getString(R.string.launcher_animation), 0, 0);
        animationSwitchItem.setOnClickListener(new DeskItemsThemeClickListener(this));

        specialTileItem.setTitle(settingAct.getString(R.string.add_others), 0, 0);
        specialTileItem.setSummary(settingAct.getString(R.string.dyn_tile_settings), 0, 0);
        specialTileItem.setOnClickListener(new AddSpecialClickListener(this));

        setSettingsThemeItem.setTitle(settingAct.getString(R.string.setting_theme), 0, 0);
        setSettingsThemeItem.setSummary("WP8", 0, 0);
        // CellCountClickListener opens page 1000 under code 53, and that result is stored as the
        // setting style; this row's summary stays the fixed "WP8".
        setSettingsThemeItem.setOnClickListener(new CellCountClickListener(this));
        String[] style = settingAct.getResources().getStringArray(R.array.screen_style);
        setSettingsScreenItem.setTitle(settingAct.getString(R.string.screen_settings), 0, 0);
        // The stored orientation is used as an index into screen_style, so it must lie within that
        // array's range.
        setSettingsScreenItem.setSummary(style[themeSettings.getScreenOrientation()], 0, 0);
        setSettingsScreenItem.setOnClickListener(new ScreenStyleClickListener(this));

        onlineThemeItem.setTitle(settingAct.getString(R.string.online_theme), 0, 0);
        onlineThemeItem.setSummary(settingAct.getString(R.string.online_theme_about), 0, 0);
        onlineThemeItem.setOnClickListener(new OnlineThemeClickListener(this));

        tileCountItem.setTitle(settingAct.getString(R.string.cell_count), 0, 0);
        tileCountItem.setSummary("4", 0, 0);
        tileCountItem.setOnClickListener(new DeskItemsSizeClickListener(this));
        // Read at setup so that onShow finishes the activity only after the count changes later,
        // not on the first show.
        lastCellCount = themeSettings.getCellCount();

        setSettingsClearItem.setTitle(settingAct.getString(R.string.init), 0, 0);
        setSettingsClearItem.setSummary(settingAct.getString(R.string.init_setting), 0, 0);
        setSettingsClearItem.setOnClickListener(new InitClickListener(this));

        setSettingsLanguageItem.setTitle(settingAct.getString(R.string.language_list), 0, 0);
        // The language index is captured before the summary lookup and must lie within the
        // language_list array; onShow switches locale only when it later differs.
        lastLanguage = themeSettings.getLanguage();
        String[] stringArray = settingAct.getResources().getStringArray(R.array.language_list);
        setSettingsLanguageItem.setSummary(stringArray[lastLanguage], 0, 0);
        setSettingsLanguageItem.setOnClickListener(new DeskItemsPage1800Listener(this));
    }

    @Override
    public View getView() {
        // Returns the scroll wrapper, not the inflated layout, so the whole page scrolls.
        return overScrollView;
    }

    @Override
    public LinearLayout[] getSideViews() {
        return null;
    }

    @Override
    public boolean consumesBack() {
        return false;
    }

    @Override
    public void onShow() {
        // `value` is reused for the theme color and then the cell gap.
        int value;
        // Refreshes the color swatch and name only on change; onActivityResult case 49 updates
        // lastThemeColor too, so a color already drawn there is not redrawn.
        if ((value = themeSettings.getThemeColor()) != this.lastThemeColor) {
            tileBgColorItem.setBottomColorView(value);
            tileBgColorItem.setSummary(ColorNames.getInstance().getColorName(value), 0, 0);
            this.lastThemeColor = value;
        }
        int wallpaper = themeSettings.getThemeWallPaper();
        // a changed wallpaper theme needs the activity to be recreated
        if (this.lastWallPaper != -1 && this.lastWallPaper != wallpaper) {
            // Finishing and then starting a new instance of the same activity class rebuilds the
            // page; the summary switch is skipped because this instance is closing. The -1 check
            // keeps the first onShow from restarting.
            settingAct.finish();
            Intent localIntent = new Intent(context, settingAct.getClass());
            settingAct.startActivity(localIntent);
        } else {
            // Wallpaper values 0, 1 and 2 map to white, black and system background; any other
            // value leaves the current summary.
            switch (wallpaper) {
                case 0:
                    deskBgColorItem.setSummary(settingAct.getString(R.string.white_background), 0, 0);
                    break;
                case 1:
                    deskBgColorItem.setSummary(settingAct.getString(R.string.black_background), 0, 0);
                    break;
                case 2:
                    deskBgColorItem.setSummary(settingAct.getString(R.string.system_background), 0, 0);
                    break;
            }
        }

        // Recorded on both branches, so the next comparison is against the value just seen.
        this.lastWallPaper = wallpaper;
        if ((value = themeSettings.getCellGap()) != this.lastTilePadding) {
            // The gap is shown in pixels, e.g. a stored 8 becomes "8px".
            tilePaddingItem.setSummary(value + "px", 0, 0);
            this.lastTilePadding = value;
        }
        // The `wallpaper` variable is reused here to hold the foreground alpha.
        wallpaper = themeSettings.getCellfgAlpha();
        int value2 = themeSettings.getCellAlpha();
        int value3 = themeSettings.getCelltextAlpha();
        if (this.lastFgAlpha != wallpaper || this.lastBgAlpha != value2 || this.lastTxAlpha != value3) {
            // Stored alphas are inverted for display: a stored background alpha of 20 shows as
            // "80%", matching the 100 - value that case 50 stored.
            tileBgAlphaItem.setSummary(this.context.getString(R.string.bg) + (100 - value2) + "% " + context.getString(R.string.fg) + (100 - wallpaper) + "% " + context.getString(R.string.tx) + (100 - value3) + "%", 0, 0);
            this.lastFgAlpha = wallpaper;
            this.lastBgAlpha = value2;
            this.lastTxAlpha = value3;
        }

        int cellCount = themeSettings.getCellCount();
        // Rewritten on every onShow, not only on change.
        tileCountItem.setSummary(cellCount + "", 0, 0);
        // Example: setupItems read 4, the user picks 5 on page 1700, and the next onShow sees 5,
        // flags the launcher for reload and closes settings.
        if (this.lastCellCount != cellCount) {
            AnallApp.getInstance().launcher.needsReload = true;
            this.lastCellCount = cellCount;
            settingAct.finish();
        }
        int languageIndex = themeSettings.getLanguage();
        if (this.lastLanguage != languageIndex) {
            this.lastLanguage = languageIndex;
            // Applies the new locale to the settings activity and then calls its updateBarService.
            LocaleUtils.setLocale(settingAct, languageIndex);
            settingAct.updateBarService();
        }
    }

    @Override
    public void loadContent() {
    }

    /**
     * Returns false for a cancelled result or an unlisted request code, leaving it to the caller;
     * any handled code returns true.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        boolean result = true;
        if (resultCode == Activity.RESULT_CANCELED)
            result = false;
        else {
            int value;
            switch (requestCode) {
                case 8:
                    // Both extras default to 0 when absent and are handed to the application as
                    // pending flags.
                    int special = paramIntent.getIntExtra("special", 0);
                    value = paramIntent.getIntExtra("extral_info", 0);
                    AnallApp application = (AnallApp) settingAct.getApplication();
                    application.setPendingFlags(special, value);
                    break;
                case 49:
                    // The color defaults to white if the extra is missing; setting lastThemeColor
                    // here stops onShow from redrawing the same color.
                    value = paramIntent.getIntExtra("extral_value", Color.WHITE);
                    lastThemeColor = value;
                    tileBgColorItem.setBottomColorView(value);
                    themeSettings.setThemeColor(value);
                    String localObject = paramIntent.getStringExtra("extral_name");
                    tileBgColorItem.setSummary(localObject, 0, 0);
                    break;

                case 50:
                    value = paramIntent.getIntExtra("extral_value", 0);
                    int value2 = paramIntent.getIntExtra("extral_value1", 0);
                    int value3 = paramIntent.getIntExtra("extral_value2", 0);
                    // Values are inverted before storing: a picked 80 is stored as 20, and onShow
                    // shows 100 - 20 = 80%. No summary changes here; onShow redraws it.
                    themeSettings.setCellAlpha(100 - value);
                    themeSettings.setCellfgAlpha(100 - value2);
                    themeSettings.setCelltextAlpha(100 - value3);

                    break;
                case 51:
                    // A missing extra counts as true, so the label is treated as shown.
                    boolean showlabel = paramIntent.getBooleanExtra("extral_boolean", true);
                    if (showlabel) {
                        tileTextShowItem.setSummary(settingAct.getString(R.string.open_over), 0, 0);
                        themeSettings.setCellText(0);
                    } else {
                        tileTextShowItem.setSummary(settingAct.getString(R.string.close_over), 0, 0);
                        themeSettings.setCellText(1);
                    }
                    break;
                case 52:
                    // A missing extra counts as true; the summary and the stored lock flag are
                    // both updated from the same value.
                    boolean lockLauncher = paramIntent.getBooleanExtra("extral_boolean", true);
                    if (lockLauncher)
                        editOnLongClickItem.setSummary(settingAct.getString(R.string.open_over), 0, 0);
                    else
                        editOnLongClickItem.setSummary(settingAct.getString(R.string.close_over), 0, 0);
                    themeSettings.setLockLauncher(lockLauncher);
                    break;
                case 53:
                    int wallPaper = paramIntent.getIntExtra("extral_value", 0);
                    // Result of the page-1000 screen opened by CellCountClickListener.
                    themeSettings.setSettingStyle(wallPaper);
                    break;
                case 54:
                    // Code 54 sets wallpaper theme 2 whatever the extras; if lastWallPaper was 0
                    // or 1, the next onShow restarts the activity.
                    themeSettings.setThemeWallPaper(2);
                    break;
                case 55:
                    value = paramIntent.getIntExtra("extral_value", 0);
                    themeSettings.setScreenOrientation(value);
                    // The raw value is stored first, then clamped only for the lookup: a returned
                    // -1 is stored as -1 but displays screen_style[0].
                    value = Math.max(0, value);
                    String[] stringArray = settingAct.getResources().getStringArray(R.array.screen_style);
                    setSettingsScreenItem.setSummary(stringArray[value], 0, 0);
                    break;
                default:
                    // Unlisted codes such as 34 and 35 fall here and report false.
                    result = false;
                    break;
            }
        }
        return result;
    }
}

/*
 * Dispatches clicks from the launcher's MenuDialog and its sub-dialog to launcher actions and
 * activity launches, reusing one blank Intent for the cases that need it. The pop_item cases also
 * dismiss popup.subDialog, and every click, known or not, ends by dismissing the main popup. App
 * picks are started for a result, so they come back to the launcher under request codes 4, 11 and
 * 13.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.AppPickAct;
import com.welrovan.windowsphone8.setting.SettingAct;
import com.welrovan.windowsphone8.setting.ThemeMainAct;

class MenuClickListener implements View.OnClickListener {
    final MenuDialog popup;

    MenuClickListener(MenuDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Created before the switch; only the branches that start an activity with it fill it in,
        // and the others leave it untouched.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_menu_save:

                // 保存
                popup.launcher.clearDragState();

                break;
            case R.id.layout_menu_add:

                // 添加
                popup.showAddPopup();


                break;
            // No break: the theme entry falls through and opens SettingAct with from set to 0, the
            // same as the new theme entry.
            case R.id.layout_menu_theme:

                // 背景
            case R.id.layout_menu_theme_new:
                intent.setClass(popup.launcher, SettingAct.class);
                intent.putExtra("from", 0);
                popup.launcher.startActivity(intent);
                break;
            case R.id.layout_menu_wallpaper:
                Intent wallpaperConfig = new Intent(popup.launcher, ThemeMainAct.class);
                popup.launcher.startActivity(wallpaperConfig);

                break;
            case R.id.layout_menu_setting:

                // 系统设置
                intent.setAction("android.settings.SETTINGS");
                // The intent carries only the system settings action, so the platform settings
                // screen opens rather than a launcher activity.
                popup.launcher.startActivity(intent);

                break;
            // Falls through like the theme case, so both more entries open MoreAct.
            case R.id.layout_menu_more:

                // 更多
            case R.id.layout_menu_more_doc:
                intent.setClass(popup.launcher, MoreAct.class);
                popup.launcher.startActivity(intent);

                break;
            case R.id.layout_menu_refresh_app:
                popup.launcher.reloadAppsFromModel();
                break;
            case R.id.layout_menu_thoose_theme:
                popup.launcher.cycleAppListMode();
                break;
            case R.id.layout_menu_sort:
                popup.launcher.showSortMenu();
                break;
            case R.id.layout_menu_hide_app:
                // Request 11 opens the app picker in multi-select mode with the password flag set.
                intent.setClass(popup.launcher, AppPickAct.class);
                intent.putExtra("extral_text", popup.launcher.getString(R.string.choose_app));
                intent.putExtra("extral_muti", true);
                intent.putExtra("extral_set_pwd", true);
                popup.launcher.startActivityForResult(intent, 11);
                break;
            case R.id.layout_menu_search:
                // Request 13 uses the picker in multi-select batch-add mode.
                intent.setClass(popup.launcher, AppPickAct.class);
                intent.putExtra("extral_muti", true);
                intent.putExtra("extral_batch_add", true);
                intent.putExtra("extral_text", popup.launcher.getString(R.string.choose_app));
                popup.launcher.startActivityForResult(intent, 13);
                break;
            case R.id.layout_menu_applist_setting:
                // Opens settings at page 2 instead of passing the from extra used by the theme
                // entries.
                intent.setClass(popup.launcher, SettingAct.class);
                intent.putExtra("extral_page", 2);// 应用默认的第二个界面
                popup.launcher.startActivity(intent);
                break;
            case R.id.pop_item1:
                popup.launcher.openDiyWidgetSettings();
                popup.subDialog.dismiss();
                break;
            case R.id.pop_item2:
                intent.setClass(popup.launcher, AppPickAct.class);
                intent.putExtra("extral_text", popup.launcher.getString(R.string.choose_app));
                // A single-select pick, since no multi flag is set, with its result under code 4.
                popup.launcher.startActivityForResult(intent, 4);
                popup.subDialog.dismiss();
                break;
            case R.id.pop_item3:
                popup.startPickShortcut();
                popup.subDialog.dismiss();

                break;
            case R.id.pop_item4:
                popup.launcher.addFolderCell();
                popup.subDialog.dismiss();
                break;
            case R.id.pop_item5:
                popup.launcher.openWidgetPicker();
                popup.subDialog.dismiss();
                break;
            default:
                break;
        }

        popup.dismiss();
    }
}

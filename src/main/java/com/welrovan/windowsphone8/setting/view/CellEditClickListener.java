/*
 * Dispatches each click on the tile settings screen by view id. Most branches start a picker for a
 * result, each under its own request code (1 colours, 2 bound app, 5 icon position, 9 second
 * picture, 33 privacy mode, 16 clock), so the owning activity's onActivityResult can tell the
 * replies apart. The confirm and cancel buttons instead end the activity with a result, and the
 * widget branch hands off to the widget editor.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnotor.appcache.AppInfo;
import com.app.common.util.NumberParser;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.setting.AppPickAct;
import com.welrovan.windowsphone8.setting.ClockPickAct;
import com.welrovan.windowsphone8.setting.ColorPickerAct;
import com.welrovan.windowsphone8.setting.IconPickAct;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;
import com.welrovan.windowsphone8.setting.SettingSearchItemsAct;
import com.solrano.widget.EditWidgetActivity;

class CellEditClickListener implements View.OnClickListener {
    final AppCellSettingView owner;

    CellEditClickListener(AppCellSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        switch (id) {
            // The changeid extra names the layout that the chosen colour belongs to; here it marks
            // the text colour.
            case R.id.act_edit_cell_choose_textcolor_layout:
                intent = new Intent(owner.context, ColorPickerAct.class);
                intent.putExtra("changeid", R.id.act_edit_cell_choose_textcolor_layout);
                owner.activity.startActivityForResult(intent, 1);
                break;
            // The clicked id is tile_bg_color, but changeid carries the background colour layout
            // id, and this picker also gets extral_type 1 and a title.
            case R.id.tile_bg_color:
                intent = new Intent(owner.context, ColorPickerAct.class);
                intent.putExtra("extral_type", 1);
                intent.putExtra("extral_title", owner.activity.getString(R.string.facade_settings));
                intent.putExtra("changeid", R.id.act_edit_cell_choose_bgcolor_layout);
                owner.activity.startActivityForResult(intent, 1);
                break;
            case R.id.confirm_btn_text:
                // The edited tile writes itself into the result intent, which the caller receives
                // with RESULT_OK.
                Intent data = new Intent();
                owner.tile.writeToIntent(data);
                owner.activity.setResult(Activity.RESULT_OK, data);
                owner.activity.finish();
                break;
            // Cancelling ends the screen without returning any tile data.
            case R.id.cancel_btn_text:
                owner.activity.setResult(Activity.RESULT_CANCELED);
                owner.activity.finish();
                break;
            case R.id.select_icon_btn:
            case R.id.select_icon:
                owner.pickImage();
                break;
            case R.id.pic_position_linear:
                Intent loc = new Intent(owner.context, SettingDeskItemsAct.class); // 配置页中的图标排列配置
                loc.putExtra("PAGE", 700);
                loc.putExtra("extral_value", owner.tile.getGravityLow());
                owner.activity.startActivityForResult(loc, 5);
                break;
            case R.id.binding_app:
                intent = new Intent(owner.context, AppPickAct.class); // 配置页中的绑定应用
                intent.putExtra("extral_text", owner.activity.getString(R.string.binding_app_title));
                // This builds the same request as AppPickClickListener: shortcut mode 2 when the
                // theme wallpaper setting is 0, else 1.
                intent.putExtra("extral_short_cut", owner.settings.getThemeWallPaper() == 0 ? 2 : 1);
                owner.activity.startActivityForResult(intent, 2);
                break;
            case R.id.tile_second_pic:
                intent = new Intent(owner.context, IconPickAct.class);
                // The bundle seeds IconPickAct with the tile's current image when one can be
                // found, plus the tile's span as the aspect ratio.
                Bundle bundle = new Bundle();
                // The low 12 bits of type select the tile kind. For example, type 0x2003 masks to
                // 3. Kinds 1 and 3 pass appName to loadBitmap.
                if (((owner.tile.cellType & 0xFFF) == 1) || ((owner.tile.cellType & 0xFFF) == 3)) {
                    Bitmap bmp = BitmapUtils.loadBitmap(owner.context, owner.tile.appName);
                    BitmapUtils.putBitmap(bundle, bmp);
                } else if (owner.tile.intent != null) {
                    ComponentName acn = owner.tile.intent.getComponent();
                    if (acn != null) {
                        String pkg = acn.getPackageName();
                        String cls = acn.getClassName();
                        AppInfo app = ((AnallApp) owner.activity.getApplication()).getModel().getAppCache().findApp(pkg, cls);
                        if (app != null) {
                            BitmapUtils.putBitmap(bundle, app.icon);
                        }
                    }
                }
                // A tile spanning 2 by 1, for example, sends aspectX 2 and aspectY 1.
                bundle.putInt("aspectX", owner.tile.spanX);
                bundle.putInt("aspectY", owner.tile.spanY);
                intent.putExtras(bundle);
                owner.activity.startActivityForResult(intent, 9);
                break;
            case R.id.tile_privacy_mode:
                // The privacy item number is stored as text in appName; an empty name gives 1, and
                // 1 is also passed to NumberParser as its fallback.
                int item = TextUtils.isEmpty(owner.tile.appName) ? 1 : NumberParser.parseInt(owner.tile.appName, 1);
                intent = new Intent(owner.context, SettingSearchItemsAct.class); // 配置页中的设置隐私模式
                intent.putExtra("page", 100);
                intent.putExtra("item", item);
                owner.activity.startActivityForResult(intent, 33);
                break;
            case R.id.tile_widget_edit:
                // The widget editor is started without a result request and this activity then
                // finishes, so this branch ends the screen without calling setResult.
                Intent edit = new Intent(owner.context, EditWidgetActivity.class);
                edit.putExtra("widget.path", AnallApp.widgetDirPath);
                edit.putExtra("widget.name", owner.tile.title);
                edit.putExtra("widget.filename", owner.tile.appName);
                owner.activity.startActivity(edit);
                owner.activity.finish();
                break;
            case R.id.select_clock:
            case R.id.select_clock_btn:
                intent = new Intent(owner.context, ClockPickAct.class);
                owner.activity.startActivityForResult(intent, 16);
                break;
        }
    }
}

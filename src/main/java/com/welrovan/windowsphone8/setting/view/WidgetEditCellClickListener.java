/*
 * Routes clicks on the widget-tile settings screen by view id: confirm and cancel finish the
 * owner's activity with a result, while the other rows start activities for results under request
 * codes 2, 5 and 1 or start the owner's image pick. Ids not listed are ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ColorPickerAct;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class WidgetEditCellClickListener implements View.OnClickListener {
    final AppWidgetCellSettingView owner;

    WidgetEditCellClickListener(AppWidgetCellSettingView tileSettingFragment) {
        owner = tileSettingFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm writes the edited tile data into the result intent before finishing, so the
            // calling activity receives it with RESULT_OK.
            case R.id.confirm_btn_text:
                Intent intent = new Intent();
                owner.tileData.writeToIntent(intent);
                owner.activity.setResult(Activity.RESULT_OK, intent);
                owner.activity.finish();
                break;
            case R.id.cancel_btn_text:
                // Cancel returns no data.
                owner.activity.setResult(Activity.RESULT_CANCELED, null);
                owner.activity.finish();
                break;
            case R.id.binding_app:
                // A widget id is allocated and attached only when the launcher and its widget host
                // both exist; otherwise the picker starts without one.
                Intent intent4 = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
                AnallLauncher l = AnallApp.getInstance().launcher;
                if (l != null && l.appWidgetHost != null)
                    intent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, l.appWidgetHost.allocateAppWidgetId());
                try {
                    owner.activity.startActivityForResult(intent4, 2);
                } catch (ActivityNotFoundException e) {
                    // no widget picker available: ignore
                }
                break;
            case R.id.pic_position_linear:
                Intent intent2 = new Intent(owner.context, SettingDeskItemsAct.class);
                // Opens page 700 of the desk-items screen, seeded with the current gravity-low
                // value; its answer returns under request code 5.
                intent2.putExtra("PAGE", 700);
                intent2.putExtra("extral_value", owner.tileData.getGravityLow());
                owner.activity.startActivityForResult(intent2, 5);
                break;
            case R.id.select_icon:
                owner.pickImage();
                break;
            case R.id.tile_bg_color:
                Intent intent3 = new Intent(owner.context, ColorPickerAct.class);
                // changeid marks the result as a background-colour pick;
                // TripleValueCellSettingView's request-code-1 handler checks the same id before it
                // updates backColor.
                intent3.putExtra("extral_type", 1);
                intent3.putExtra("changeid", R.id.act_edit_cell_choose_bgcolor_layout);
                owner.activity.startActivityForResult(intent3, 1);
                break;
        }
    }
}

/*
 * Click handler that opens SizePickAct for the edited tile, passing its current span and cell
 * type, and starts it on the editor's activity with request code 4.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SizePickAct;

class AppCellSizeClickListener implements View.OnClickListener {

    final AppCellSettingView editor;
    AppCellSizeClickListener(AppCellSettingView settingView)
    {
        super();
        editor = settingView;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(editor.context, SizePickAct.class);
        intent.putExtra("extral_info", editor.tile.getSpan());
        intent.putExtra("cell_type", editor.tileType);
        editor.activity.startActivityForResult(intent, 4);
    }
}

/*
 * Click handler that opens TextStylePickAct with the tile's text color, middle gravity value and
 * title, and starts it on the editor's activity with request code 6.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.TextStylePickAct;

class AppCellTextStyleClickListener implements View.OnClickListener {

    final AppCellSettingView editor;
    AppCellTextStyleClickListener(AppCellSettingView settingView)
    {
        super();
        editor = settingView;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(editor.context, TextStylePickAct.class);
        intent.putExtra("text_color", editor.tile.textColor);
        intent.putExtra("text_gravity", editor.tile.getGravityMid());
        intent.putExtra("text_name", editor.tile.title);
        // The extra text type is sent only when the tile's high gravity value is 2.
        if (editor.tile.getGravityHigh() == 2)
            intent.putExtra("special_fun_text_type", editor.tile.getGravityTop());
        editor.activity.startActivityForResult(intent, 6);
    }
}

/*
 * Handles a click on the icon colour setting. While the owner's overEnabled flag is off, it only
 * shows a toast explaining the option. Otherwise it opens ColorPickerAct for a result, passing a
 * type, a title and a prompt text.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ColorPickerAct;

class IconColorClickListener implements View.OnClickListener {
    final AppListSettingPage owner;

    IconColorClickListener(AppListSettingPage appListSettingPage) {
        owner = appListSettingPage;
    }

    @Override
    public void onClick(View paramView) {
        if (!owner.overEnabled) {
            Toast localToast = Toast.makeText(owner.context, owner.activity.getString(R.string.icon_bg_color_about), 300);
            localToast.show();
        } else {
            Intent localIntent = new Intent(owner.context, ColorPickerAct.class);
            localIntent.putExtra("extral_type", 1);
            localIntent.putExtra("extral_title", owner.activity.getString(R.string.app_list_setting));
            localIntent.putExtra("extral_text", owner.activity.getString(R.string.app_icon_color_choose));
            // When the picker returns, the activity's onActivityResult receives request code 33,
            // so any code handling the chosen colour must check for that same number.
            owner.activity.startActivityForResult(localIntent, 33);
        }
    }
}

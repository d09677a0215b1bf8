/*
 * Click handler for an AppListSettingPage that opens AppPickAct with the choose_app prompt and the
 * extral_muti and extral_set_pwd flags set to true.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.AppPickAct;

class HiddenAppPickClickListener implements View.OnClickListener {
    final AppListSettingPage owner;

    HiddenAppPickClickListener(AppListSettingPage appListSettingPage) {
        owner = appListSettingPage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, AppPickAct.class);
        intent.putExtra("extral_muti", true);
        intent.putExtra("extral_text", owner.activity.getString(R.string.choose_app));
        intent.putExtra("extral_set_pwd", true);
        // Request code 11 marks this pick when the answer comes back to the activity's
        // onActivityResult.
        owner.activity.startActivityForResult(intent, 11);
    }
}

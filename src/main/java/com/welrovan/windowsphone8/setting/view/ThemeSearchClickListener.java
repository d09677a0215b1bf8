/*
 * Opens ThemeOnlineListAct when clicked, starting it from the ThemeMainView owner's activity with
 * the boolean extra extral_search set to true and without waiting for a result.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.ThemeOnlineListAct;

class ThemeSearchClickListener implements View.OnClickListener {
    final ThemeMainView owner;

    ThemeSearchClickListener(ThemeMainView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, ThemeOnlineListAct.class);
        intent.putExtra("extral_search", true);
        owner.activity.startActivity(intent);
    }
}

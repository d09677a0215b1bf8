/*
 * Opens the store page for the tile's app, first through the market scheme and, if that start
 * throws, through the Play Store web page.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketOpenClickListener implements View.OnClickListener {
    final AppCellSettingView owner;

    MarketOpenClickListener(AppCellSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String appPackageName = owner.extractPackageName(owner.tile.intent);
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception anfe) {
            try {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException x) {
            }
        }
    }
}

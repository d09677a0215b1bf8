/*
 * Opens the website in whatever app the system picks for an ACTION_VIEW intent; any exception,
 * such as no activity able to handle it, is caught and ignored.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteClickListener implements View.OnClickListener {
    final MoreAct activity;

    WebsiteClickListener(MoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri
                    .parse("http://www.launcher-home.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}

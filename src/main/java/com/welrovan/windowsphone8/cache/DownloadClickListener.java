/*
 * Opens the download screen, DownloadAct, whenever the attached view is tapped, starting it from
 * the Context given at construction.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.download.DownloadAct;

final class DownloadClickListener implements View.OnClickListener {
    final Context context;

    DownloadClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, DownloadAct.class);
        context.startActivity(intent);
    }
}

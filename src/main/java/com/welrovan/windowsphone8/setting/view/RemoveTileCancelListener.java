/*
 * Cancel handler linked to WidgetRemoveTileClickListener; its click body is empty, so choosing
 * cancel performs no action here.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class RemoveTileCancelListener implements View.OnClickListener {
    final WidgetRemoveTileClickListener owner;

    RemoveTileCancelListener(WidgetRemoveTileClickListener removeTileClickListener1) {
        owner = removeTileClickListener1;
    }

    @Override
    public void onClick(View view) {
    }
}

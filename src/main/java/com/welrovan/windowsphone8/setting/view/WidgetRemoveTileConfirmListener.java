/*
 * Ends the tile setting screen with a result that asks for the tile to be removed.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

class WidgetRemoveTileConfirmListener implements View.OnClickListener {
    final WidgetRemoveTileClickListener owner;

    WidgetRemoveTileConfirmListener(WidgetRemoveTileClickListener removeTileClickListener1) {
        owner = removeTileClickListener1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = owner.owner.activity.getIntent();
        owner.owner.tileData.writeToIntent(intent);
        // Stores 1 under this key to mark the result as a delete, next to the tile data written
        // onto the activity's own starting intent above.
        intent.putExtra("cell_delete_or_not", 1);
        // -1 is Activity.RESULT_OK.
        owner.owner.activity.setResult(-1, intent);
        owner.owner.activity.finish();
    }
}

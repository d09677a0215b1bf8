/*
 * Confirms that the tile is removed. It writes the tile into the activity's launching intent, sets
 * cell_delete_or_not to 1, returns the intent and closes the activity.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

class AppCellConfirmRemoveClickListener implements View.OnClickListener {
    final AppCellRemoveTileClickListener parent;

    AppCellConfirmRemoveClickListener(AppCellRemoveTileClickListener listener)
    {
        super();
        parent = listener;
    }

    @Override
    public void onClick(View dialog)
    {
        Intent intent = parent.editor.activity.getIntent();
        parent.editor.tile.writeToIntent(intent);
        intent.putExtra("cell_delete_or_not", 1);
        // -1 is the value of Activity.RESULT_OK.
        parent.editor.activity.setResult(-1, intent);
        parent.editor.activity.finish();
    }
}

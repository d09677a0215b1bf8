package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

class ConfirmRemoveClickListener2 implements View.OnClickListener {
    final RemoveTileClickListener3 parent;

    ConfirmRemoveClickListener2(RemoveTileClickListener3 listener)
    {
        super();
        parent = listener;
    }

    @Override
    public void onClick(View dialog)
    {
        // Reuses the intent that launched the activity, so the caller gets the tile's fields plus
        // the delete flag.
        Intent intent = parent.editor.activity.getIntent();
        parent.editor.tile.writeToIntent(intent);
        intent.putExtra("cell_delete_or_not", 1);
        // -1 is Activity.RESULT_OK.
        parent.editor.activity.setResult(-1, intent);
        parent.editor.activity.finish();
    }
}

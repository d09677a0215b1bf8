package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

class RemoveTileConfirmListener2 implements View.OnClickListener {
    final RemoveTileClickListener4 owner;

    RemoveTileConfirmListener2(RemoveTileClickListener4 removeTileClickListener1) {
        owner = removeTileClickListener1;
    }

    @Override
    public void onClick(View view) {
        // Reuses the launching intent, so its original extras go back together with the tile data
        // and the delete flag.
        Intent intent = owner.owner.activity.getIntent();
        owner.owner.tileData.writeToIntent(intent);
        intent.putExtra("cell_delete_or_not", 1);
        // -1 is RESULT_OK.
        owner.owner.activity.setResult(-1, intent);
        owner.owner.activity.finish();
    }
}

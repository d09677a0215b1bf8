/*
 * Click handler for declining tile removal; it does nothing, so the tile and the editor stay as
 * they are.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class AppCellRemoveCancelClickListener implements View.OnClickListener {
    final AppCellRemoveTileClickListener parent;

    AppCellRemoveCancelClickListener(AppCellRemoveTileClickListener listener)
    {
        super();
        parent = listener;
    }

    @Override
    public void onClick(View v)
    {
    }
}

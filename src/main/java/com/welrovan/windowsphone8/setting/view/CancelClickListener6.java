package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class CancelClickListener6 implements View.OnClickListener {
    final RemoveTileClickListener3 parent;

    CancelClickListener6(RemoveTileClickListener3 listener)
    {
        super();
        parent = listener;
    }

    /**
     * Empty on purpose, so cancelling leaves the tile unchanged.
     */
    @Override
    public void onClick(View v)
    {
    }
}

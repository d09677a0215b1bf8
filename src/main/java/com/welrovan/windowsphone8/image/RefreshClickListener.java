/*
 * Retries the folder scan when the empty-state text is tapped. It sends what 1 to the loader after
 * 500 ms unless one is already queued, so rapid taps yield a single scan.
 */
package com.welrovan.windowsphone8.image;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final ImageBrower owner;

    RefreshClickListener(ImageBrower o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        if (!owner.loader.hasMessages(1)) {
            owner.loader.sendEmptyMessageDelayed(1, 500);
        }
    }

}

/*
 * Dispatches clicks in AddSpecialAct by view id. The gallery button opens GalleryPickAct, and the
 * search and light buttons open EditCellAct with a cellType extra. The contact-refresh button
 * shows a toast and starts a background contact reload whose result comes back through a
 * SpecialRefreshHandler.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;

class SpecialCellClickListener implements View.OnClickListener {
	
	final AddSpecialAct activity;

    SpecialCellClickListener(AddSpecialAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent;
        switch(view.getId()) {
            case R.id.btn_gallery_mn:
            	intent = new Intent(this.activity, GalleryPickAct.class);
                this.activity.startActivity(intent);
                break;
            case R.id.btn_search_ss:
            	intent = new Intent(this.activity, EditCellAct.class);
                // The cellType extra is the only data EditCellAct receives from each button.
                intent.putExtra("cellType", 229504);
                this.activity.startActivity(intent);
                break;
            case R.id.btn_light_ml:
            	intent = new Intent(this.activity, EditCellAct.class);
                intent.putExtra("cellType", 229408);
                this.activity.startActivity(intent);
                break;
            case R.id.btn_contact_refresh:
                Toast.makeText(this.activity, this.activity.getString(R.string.refreshing), 300).show();
                // The handler is created on the click's thread, so its result toasts run there
                // while the reload runs off it. Ids not listed do nothing.
                SpecialRefreshHandler handler = new SpecialRefreshHandler(this);
                (new SpecialContactRefreshThread(this, handler)).start();
        }

    }
}

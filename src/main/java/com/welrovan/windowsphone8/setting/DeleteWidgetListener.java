/*
 * On click, deletes the widget file named by the holder's title plus ".widget" and removes the
 * holder from the activity's widget list. It then posts a NotifyDataRunnable so the adapter
 * redraws the list.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.solrano.widget.StoragePaths;

import java.io.File;

class DeleteWidgetListener implements View.OnClickListener {
	final DeleteWidgetClickListener item;

    DeleteWidgetListener(DeleteWidgetClickListener item) {
        this.item = item;
    }

    public void onClick(View view) {
        (new File(StoragePaths.widgetDir + this.item.holder.title + ".widget")).delete();
        this.item.widgetAct.widgets.remove(this.item.holder);
        this.item.widgetAct.root.post(new NotifyDataRunnable(this));
    }
}

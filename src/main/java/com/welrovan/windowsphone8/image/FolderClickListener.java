/*
 * Returns the tapped folder to whoever started the image browser. It puts the folder's parent path
 * into the launching intent under "dir", marks the result OK and closes the activity.
 */
package com.welrovan.windowsphone8.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener {
    final ImageBrower owner;

    FolderClickListener(ImageBrower o) {
        owner = o;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When no folder is found at the position, the browser stays open and keeps its default
        // cancelled result.
        ImageFolder item = (ImageFolder) parent.getItemAtPosition(position);
        if (item != null) {
            // set return intent
            Intent intent = owner.getIntent();
            intent.putExtra("dir", item.parentPath);
            owner.setResult(Activity.RESULT_OK, intent);
            owner.finish();
        }
    }
}

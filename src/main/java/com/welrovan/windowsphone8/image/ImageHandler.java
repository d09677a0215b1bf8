/*
 * Runs on the main thread and applies the loader's replies to the browser. A scan reply (what 1)
 * either fills the adapter and shows the list, or, when null or empty, shows a message chosen by
 * the external storage state. A thumbnail reply (what 2) caches the bitmap by position. It sets
 * the bitmap on the ImageView only if that view is still tagged with the same position, because
 * ListView recycles row views.
 */
package com.welrovan.windowsphone8.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welrovan.windowsphone8.R;

import java.util.List;

class ImageHandler extends Handler {

    final ImageBrower owner;

    ImageHandler(ImageBrower o) {
        owner = o;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                List<ImageFolder> result = (List<ImageFolder>) msg.obj;
                if (result == null || result.isEmpty()) {
                    String state = Environment.getExternalStorageState();
                    // Any state other than mounted is reported as no storage; mounted storage with
                    // nothing found is reported as no content.
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        owner.showEmptyText(R.string.no_storage);
                    } else {
                        owner.showEmptyText(R.string.no_content);
                    }
                } else {
                    owner.showList();
                    owner.adapter.setFolders(result);
                }
                break;
            case 2:
                ImageView v = (ImageView) msg.obj;
                if (v != null) {
                    // The tag holds the position the view shows now, set in getView, which may
                    // differ from the one requested.
                    Integer pos = (Integer) v.getTag();
                    if (pos != null) {
                        Bitmap bmp = msg.getData().getParcelable("bitmap");
                        if (bmp != null) {
                            // Cached even when the view has moved on. For example, a bitmap for
                            // row 3 that arrives after the view was reused for row 9 is stored
                            // under 3 but not drawn.
                            owner.adapter.cacheBitmap(msg.arg1, bmp);
                            if (pos.intValue() == msg.arg1) {
                                // set image bitmap if current position is same
                                v.setImageBitmap(bmp);
                            }
                        }
                    }
                }
                break;
        }
    }

}

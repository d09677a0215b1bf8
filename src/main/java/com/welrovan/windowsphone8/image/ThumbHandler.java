/*
 * Runs on the browser's background HandlerThread and does the slow work. what 1 scans for image
 * folders through the content resolver; any other what loads a thumbnail for one list position.
 * Each result is posted to the main-thread uiHandler with the matching what code. A thumbnail
 * reply carries the bitmap in the "bitmap" extra, plus the original position and ImageView.
 */
package com.welrovan.windowsphone8.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrovan.windowsphone8.cache.BitmapLoader;

import java.util.List;

class ThumbHandler extends Handler {
    final ImageBrower owner;

    public ThumbHandler(ImageBrower owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null or empty list is shown by ImageHandler as an empty-state message.
                List<ImageFolder> folders = ImageScanner.scanFolders(owner.getContentResolver());
                Message message = owner.uiHandler.obtainMessage(1);
                message.obj = folders;
                message.sendToTarget();
                break;
            default:
                int i = msg.arg1;
                // Reads the adapter from this thread by position; a position arg1 that no longer
                // exists in the current folder list is skipped.
                ImageFolder f;
                try {
                    f = (ImageFolder) owner.adapter.getItem(i);
                } catch (IndexOutOfBoundsException e) {
                    break;
                }
                // A null bmp still gets posted, and ImageHandler ignores it.
                Bitmap bmp = BitmapLoader.loadThumbnail(f.path, 350, 350);
                Message m = owner.uiHandler.obtainMessage(2);
                m.arg1 = i;
                // The ImageView passes through unchanged so the reply can update it directly.
                m.obj = msg.obj;
                m.getData().putParcelable("bitmap", bmp);
                m.sendToTarget();
                break;
        }
    }
}

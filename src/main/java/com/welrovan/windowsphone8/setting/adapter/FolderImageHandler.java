/*
 * Completes FolderImageAdapter's delayed loads: it reads the file at the message's names index,
 * caches it by path, and puts it in the message's view.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.File;
import java.lang.ref.SoftReference;

class FolderImageHandler extends Handler
{
    final FolderImageAdapter adapter;

    FolderImageHandler(FolderImageAdapter folderimageadapter)
    {
        adapter = folderimageadapter;
    }

    public void handleMessage(Message message)
    {
        int i = message.what;
        ImageView imageview = (ImageView)message.obj;
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(adapter.folder))).append(File.separator);
        String s = adapter.names[i];
        String s1 = stringbuilder.append(s).toString();
        // Runs on the thread that created the adapter. A null result is still cached, and its
        // get() returns null, so the next getView for that file queues another load.
        Bitmap bitmap = BitmapUtils.loadAsset(adapter.context, s1);
        FolderImageAdapter.bitmapCache.put(s1, new SoftReference<Bitmap>(bitmap));
        if (bitmap != null)
        {
            imageview.setImageBitmap(bitmap);
        }
    }
}

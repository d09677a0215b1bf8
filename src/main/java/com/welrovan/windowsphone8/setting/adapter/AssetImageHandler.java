/*
 * Loads one clock-face bitmap when a delayed message from AssetClockAdapter arrives, caches it by
 * path, and shows it in the view the message carries.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.File;
import java.lang.ref.SoftReference;

class AssetImageHandler extends Handler
{
    final AssetClockAdapter adapter;

    AssetImageHandler(AssetClockAdapter assetclockadapter)
    {
        adapter = assetclockadapter;
    }

    public void handleMessage(Message message)
    {
        int i = message.what;
        ImageView imageview = (ImageView)message.obj;
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(adapter.folder))).append(File.separator);
        String s = adapter.names[i];
        String s1 = stringbuilder.append(s).toString();
        Bitmap bitmap = BitmapUtils.loadAsset(adapter.context, s1);
        // Stored even when the load returns null; get() then gives null, so the next getView for
        // that face queues another load.
        AssetClockAdapter.bitmapCache.put(s1, new SoftReference<Bitmap>(bitmap));
        if (bitmap != null)
        {
            imageview.setImageBitmap(bitmap);
        }
    }
}

/*
 * Shows the clock faces stored in an asset folder as a grid of square images, three to a row. The
 * constructor lists the folder once. getView then either shows a cached bitmap at once, or shows a
 * plain colour placeholder and posts a message to AssetImageHandler, which loads the file 100 ms
 * later into the static soft-reference cache shared by every instance. clearCache recycles the
 * bitmaps still held and empties that cache.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.view.MyImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AssetClockAdapter extends BaseAdapter
{
    /**
     * Keyed by the "folder/name" path and held through soft references, so the collector may drop
     * entries under memory pressure; getView then loads them again.
     */
    static final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    private int backgroundColor;
    Context context;
    String folder;
    private Handler handler;
    String names[];

    public AssetClockAdapter(Context context1, String s, int i)
    {
        // Created with the adapter, so its messages run on the thread that built it.
        handler = new AssetImageHandler(this);
        String as[];
        context = context1;
        folder = s;
        backgroundColor = i;
        try
        {
            as = context.getResources().getAssets().list(s);
        }
        catch (IOException ioexception)
        {
            // A folder that can't be listed yields no items instead of an error.
            names = new String[0];
            as = null;
        }
        if (as != null && as.length > 0)
        {
            // Each clock comes as three images (face, hour, minute); only the faces are listed.
            names = new String[as.length / 3];
            int j = 0;
            String as1[] = as;
            int k = as1.length;
            for (int l = 0; l < k; l++)
            {
                String s1 = as1[l];
                if (s1.endsWith("_hour.png") || s1.endsWith("_minute.png"))
                {
                    continue;
                }
                // j counts the faces kept so far, filling names from the front in asset order.
                String as2[] = names;
                int i1 = j + 1;
                as2[j] = s1;
                j = i1;
            }
        }
    }

    /**
     * Recycles every bitmap still reachable, then empties the map. A recycled bitmap can't be
     * drawn again, so call this only once no grid is showing them.
     */
    public static void clearCache()
    {
        if (!bitmapCache.isEmpty())
        {
            Iterator<Map.Entry<String, SoftReference<Bitmap>>> iterator = bitmapCache.entrySet().iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                SoftReference<Bitmap> softreference = iterator.next().getValue();
                if (softreference != null && softreference.get() != null)
                {
                    softreference.get().recycle();
                }
            } while (true);
            bitmapCache.clear();
        }
    }

    public String[] getNames()
    {
        return names;
    }

    public int getCount()
    {
        return names.length;
    }

    /**
     * Returns the asset path: "clock" plus File.separator plus names[i] for the clock folder.
     */
    public Object getItem(int i)
    {
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(folder))).append(File.separator);
        String s = names[i];
        String s1 = stringbuilder.append(s).toString();
        return s1;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        MyImageView myimageview = (MyImageView)view;
        if (myimageview == null)
        {
            myimageview = new MyImageView(context);
            myimageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            myimageview.setBackgroundColor(backgroundColor);
            // Cells are square: the screen width minus four gaps of j, split three ways. With a
            // 1080-pixel screen and j of 18, that is (1080 - 72) / 3 = 336 pixels.
            int j = (int)DensityUtils.dpToPx(context, 6F);
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            int k = displaymetrics.widthPixels - j * 4;
            int l = k / 3;
            AbsListView.LayoutParams layoutparams1 = new AbsListView.LayoutParams(l, l);
            myimageview.setLayoutParams(layoutparams1);
        }
        // Drops any load still queued for this view, whose message token is the view itself, so a
        // recycled cell doesn't receive the image for its old row.
        handler.removeCallbacksAndMessages(myimageview);
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(folder))).append(File.separator);
        String s = names[i];
        String s1 = stringbuilder.append(s).toString();
        // A missing entry and one the collector cleared both come back null and trigger a load.
        SoftReference<Bitmap> softreference = bitmapCache.get(s1);
        Bitmap bitmap = null;
        if (softreference != null)
        {
            bitmap = softreference.get();
        }
        if (bitmap == null)
        {
            ColorDrawable colordrawable = new ColorDrawable(backgroundColor);
            myimageview.setImageDrawable(colordrawable);
            Message message = handler.obtainMessage();
            // The message carries the names index and the target view. The 100 ms delay lets a
            // fast scroll cancel loads through removeCallbacksAndMessages before they run.
            message.what = i;
            message.obj = myimageview;
            handler.sendMessageDelayed(message, 100L);
        } else
        {
            myimageview.setImageBitmap(bitmap);
        }
        return myimageview;
    }

}

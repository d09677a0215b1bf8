/*
 * Shows every file in an asset folder as square image cells. The caller gives the column count and
 * can put an optional header bitmap in front. Bitmaps come from the static soft-reference cache;
 * otherwise FolderImageHandler loads them 100 ms later and fills the same cache. Positions shift
 * by one whenever a header is set, and the adapter removes that offset before indexing names.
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

public class FolderImageAdapter extends BaseAdapter
{
    /**
     * Separate from AssetClockAdapter's cache but built the same way: static, keyed by
     * "folder/name", and held through soft references.
     */
    static final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    private int backgroundColor;
    /**
     * The 4 is replaced by the constructor's j, which getView divides by, so j must be positive.
     */
    private int columns = 4;
    Context context;
    String folder;
    private Handler handler;
    private Bitmap headerBitmap;
    String names[];

    public FolderImageAdapter(Context context1, String s, int i, int j)
    {
        handler = new FolderImageHandler(this);
        context = context1;
        folder = s;
        backgroundColor = i;
        columns = j;
        try
        {
            // Lists every file with no filtering; a folder that can't be read gives an empty grid.
            names = context.getResources().getAssets().list(s);
        }
        catch (IOException ioexception)
        {
            names = new String[0];
        }
    }

    /**
     * Recycles every cached bitmap still reachable and empties the shared map; recycled bitmaps
     * can't be drawn again.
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

    /**
     * Passing null removes the header. Either way the row count changes, and the adapter doesn't
     * notify its views by itself.
     */
    public void setHeaderBitmap(Bitmap bitmap)
    {
        headerBitmap = bitmap;
    }

    public int getCount()
    {
        int i = names.length;
        int j;
        if (headerBitmap != null)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        return i + j;
    }

    /**
     * Returns the header Bitmap at position 0 when one is set, and a path String otherwise, so
     * callers must check the type. For example, with a header, position 3 gives the folder, a
     * separator and names[2].
     */
    public Object getItem(int i)
    {
        if (headerBitmap != null)
        {
            if (i == 0)
            {
                return headerBitmap;
            }
            i--;
        }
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
            int j = (int)DensityUtils.dpToPx(context, 6F);
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            // Cells are square: the screen width minus columns + 1 gaps of j, split evenly. With
            // 720 pixels, 4 columns and j of 12, that gives (720 - 60) / 4 = 165 pixels.
            int k = displaymetrics.widthPixels - j * (1 + columns);
            int l = k / columns;
            AbsListView.LayoutParams layoutparams1 = new AbsListView.LayoutParams(l, l);
            myimageview.setLayoutParams(layoutparams1);
        }
        // Clears any load queued for this recycled view before reuse, even when it becomes the
        // header cell.
        handler.removeCallbacksAndMessages(myimageview);
        // The optional header bitmap takes the first cell.
        if (headerBitmap != null)
        {
            if (i == 0)
            {
                // The header is never cached or loaded; it is shown straight from the field.
                myimageview.setImageBitmap(headerBitmap);
                return myimageview;
            }
            i--;
        }
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(folder))).append(File.separator);
        String s = names[i];
        String s1 = stringbuilder.append(s).toString();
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
            // i no longer includes the header offset, so FolderImageHandler can index names with
            // it directly.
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

/*
 * In-memory cache of decoded Bitmaps from resources, assets, image files and theme entries, keyed
 * by cacheKey(prefix, name). Each getter looks in bitmaps first, decodes on a miss, then stores
 * the result and pushes its key onto the front of recentKeys. getCachedBitmap moves a hit to the
 * front and evictOldest recycles the entry at the back, which gives least-recently-used eviction
 * near maxCount. Both collections change only under lock, while the shared decode options are
 * locked on themselves. An OutOfMemoryError during loading evicts the oldest entry and retries.
 * Loading the class also starts BitmapLoadThread, which serves loadQueue.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welrovan.windowsphone8.db.AppEntry;
import com.welrovan.windowsphone8.db.DeskItemWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class BitmapCache {

    /**
     * Shared bounds-only options, set in the static block; decoding writes outWidth and outHeight
     * into it, so every use holds its monitor.
     */
    private static final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
    /**
     * Shared by every loadFileBitmap call; inSampleSize and the out fields are rewritten under its
     * monitor before each decode.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Guards bitmaps and recentKeys together so the map and the order list change in step.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Returned by readImageSize when the file is missing; loadFileBitmap skips decoding when it
     * gets this size back.
     */
    private static final ImageSize EMPTY_SIZE = new ImageSize(0, 0);
    /**
     * Most recently used key first, oldest last; evictOldest takes from the end.
     */
    private static final LinkedList<String> recentKeys = new LinkedList<String>();

    static {
        boundsOptions.inJustDecodeBounds = true;

        // The first use of the class starts the background loader, which then waits on loadQueue.
        new BitmapLoadThread().start();
    }

    /**
     * 加载指定资源的图片
     * @param sampleSize 大于1时按此比例缩放
     */
    private static Bitmap loadResource(Context context, int resId,
                                       int targetWidth, int targetHeight, int sampleSize) {
        Bitmap ori = null;
        try {
            // A resId of zero or less returns null without decoding.
            if (resId > 0) {
                // A sampleSize above 1 decodes subsampled, e.g. 4 gives a quarter of the width and
                // height; 0 or 1 decodes full size.
                if (sampleSize > 1) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = false;
                    opt.inSampleSize = sampleSize;
                    ori = BitmapFactory.decodeResource(context.getResources(),
                            resId, opt);
                } else {
                    ori = BitmapFactory.decodeResource(context.getResources(),
                            resId);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return ori;
    }

    /**
     * 从/assets目录加载图片.
     * @param name 文件名
     * @param sampleSize 大于1时按此比例缩放
     */
    private static Bitmap loadAsset(Context context, String name,
                                    int targetWidth, int targetHeight, int sampleSize) {
        Bitmap ori = null;
        // A null or empty name returns null without opening anything.
        if (!TextUtils.isEmpty(name)) {
            InputStream is = null;
            try {

                is = context.getAssets().open(name);
                if (sampleSize > 1) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = false;
                    opt.inSampleSize = sampleSize;
                    ori = BitmapFactory.decodeStream(is, null, opt);
                } else {
                    ori = BitmapFactory.decodeStream(is);
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(is);
            }
        }
        return ori;

    }

    /**
     * 获取指定ID资源的图片.
     * @param prefix 图片前缀, 用来区分不同的缓存图片
     * @param sampleSize 大于1时按此比例缩放
     */
    public static Bitmap getResourceBitmap(Context context, String prefix,
                                           int resId, int targetWidth, int targetHeight, int sampleSize) {
        Bitmap ori = null;
        // Resource entries are keyed by id, e.g. prefix icon with resId 42 becomes icon_res42.
        String fileName = "res" + resId;
        try {
            // Drops one entry before the lookup once the list holds maxCount keys, so a miss that
            // adds a key keeps the count near 20.
            if (recentKeys.size() >= maxCount) {
                evictOldest();
            }

            ori = getCachedBitmap(prefix, fileName, targetWidth, targetHeight);

            // A recycled cached bitmap counts as a miss; the fresh decode replaces it in the map.
            if (ori == null || ori.isRecycled()) {
                ori = loadResource(context, resId, targetWidth, targetHeight,
                        sampleSize);
                if (!(ori == null || ori.isRecycled())) {
                    String key = cacheKey(prefix, fileName);
                    synchronized (lock) {
                            bitmaps.put(key, ori);
                        recentKeys.addFirst(key);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Frees the oldest entry and decodes once more; this retry result is returned without
            // being cached.
            evictOldest();
            ori = loadResource(context, resId, targetWidth, targetHeight,
                    sampleSize);
        }
        return ori;
    }

    /**
     * Same flow as getResourceBitmap, but it always decodes full size, and it evicts before the
     * lookup or on out of memory only when lowMemory is true.
     */
    public static Bitmap getCachedResource(Context context, String prefix,
                                           int resId, int targetWidth, int targetHeight, boolean lowMemory) {
        Bitmap ori = null;
        String fileName = "res" + resId;
        try {
            if (lowMemory && recentKeys.size() >= maxCount) {
                evictOldest();
            }

            ori = getCachedBitmap(prefix, fileName, targetWidth, targetHeight);

            if (ori == null || ori.isRecycled()) {
                ori = loadResource(context, resId, targetWidth, targetHeight, 0);
                if (!(ori == null || ori.isRecycled())) {
                    String key = cacheKey(prefix, fileName);
                    synchronized (lock) {
                            bitmaps.put(key, ori);
                        recentKeys.addFirst(key);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            if (lowMemory) {
                evictOldest();
            }
            ori = loadResource(context, resId, targetWidth, targetHeight, 0);
        }
        return ori;
    }

    /**
     * 获取应用条目的图片并缓存
     * @param prefix 图片前缀, 用来区分不同的缓存图片
     * @param name 缓存名
     */
    public static Bitmap getThumbnailBitmap(Context context, String prefix,
                                            AppEntry entry, String name, int resId, int targetWidth,
                                            int targetHeight, int sampleSize) {
        Bitmap ori = null;

        try {
            // Theme entries are keyed by name, and no eviction precedes the lookup.
            ori = getCachedBitmap(prefix, name, targetWidth, targetHeight);

            if (ori == null || ori.isRecycled()) {
                // Only whether sampleSize exceeds 1 is passed on.
                ori = DeskItemWriter.getThemeBitmap(context,
                        entry, resId, sampleSize > 1);
                if (!(ori == null || ori.isRecycled())) {
                    String key = cacheKey(prefix, name);
                    synchronized (lock) {
                            bitmaps.put(key, ori);
                        recentKeys.addFirst(key);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Unlike the resource and asset getters, the retry after out of memory is cached too.
            evictOldest();
            ori = DeskItemWriter.getThemeBitmap(context,
                    entry, resId, sampleSize > 1);
            if (!(ori == null || ori.isRecycled())) {
                String key = cacheKey(prefix, name);
                synchronized (lock) {
                        bitmaps.put(key, ori);
                    recentKeys.addFirst(key);
                }
            }
        }
        return ori;
    }

    /**
     * 获取/assets目录下的图片
     * @param prefix 图片前缀, 用来区分不同的缓存图片
     * @param name 文件名
     * @param sampleSize 大于1时按此比例缩放
     */
    public static Bitmap getAssetBitmap(Context context, String prefix,
                                        String name, int targetWidth, int targetHeight, int sampleSize) {
        Bitmap ori = null;
        try {
            // Same size check as getResourceBitmap, keyed by the asset name.
            if (recentKeys.size() >= maxCount) {
                evictOldest();
            }

            ori = getCachedBitmap(prefix, name, targetWidth, targetHeight);

            if (ori == null || ori.isRecycled()) {
                ori = loadAsset(context, name, targetWidth, targetHeight,
                        sampleSize);
                if (!(ori == null || ori.isRecycled())) {
                    String key = cacheKey(prefix, name);
                    synchronized (lock) {
                            bitmaps.put(key, ori);
                        recentKeys.addFirst(key);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            evictOldest();
            ori = loadAsset(context, name, targetWidth, targetHeight, sampleSize);
        }
        return ori;
    }

    /**
     * 从照片绘出Bitmap，不做缓存
     */
    public static Bitmap loadFileBitmap(String path, int targetWidth,
                                        int targetHeight, int sampleSize, boolean scaled) {
        Bitmap decoded = null;
        File file = new File(path);
        // A missing file returns null.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // readImageSize opens its own stream, so fis is still at the start for the real
                // decode.
                ImageSize imageSize = readImageSize(path);
                if (!imageSize.equals(EMPTY_SIZE)) {
                    // Integer ratio of image to target, e.g. a 2000x1500 photo for a 500x500
                    // target gives max(4, 3) = 4; a zero target throws ArithmeticException, caught
                    // below, and the method returns null.
                    int computedScale = Math.max(imageSize.getWidth()/ targetWidth,imageSize.getHeight() / targetHeight);
                    // A caller sampleSize larger than the ratio takes over only when scaled is
                    // true.
                    if (scaled && sampleSize > computedScale) {
                        computedScale = sampleSize;
                    }
                    synchronized (decodeOptions) {
                        // Reset because the options are shared: 0 decodes full size unless the
                        // branch below sets a value.
                        decodeOptions.inSampleSize = 0;
                        // computedScale only decides whether to subsample; the actual inSampleSize
                        // comes from ImageLoader.calculateSampleSize, given the real bounds in
                        // outWidth and outHeight, -1 and the target pixel count.
                        if (scaled && computedScale > 1) {
                            decodeOptions.outWidth = imageSize.getWidth();
                            decodeOptions.outHeight = imageSize.getHeight();
                            decodeOptions.inSampleSize = ImageLoader.calculateSampleSize(
                                    decodeOptions, -1, targetWidth * targetHeight);
                        }
                        decoded = BitmapFactory.decodeStream(fis, null, decodeOptions);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                closeQuietly(fis);
            }
        }
        return decoded;
    }

    /**
     * On a hit, the key moves to the front of recentKeys so it is the last to be evicted; the
     * bitmap is returned even if recycled, and every caller checks that.
     */
    private static Bitmap getCachedBitmap(String prefix, String fileName,
                                          int targetWidth, int targetHeight) {
        Bitmap bitmap = null;

        String key = cacheKey(prefix, fileName);
        synchronized (lock) {
                bitmap = bitmaps.get(key);
            // remove returns false for a key absent from the list, and then the key is not added
            // back.
            if (bitmap != null && recentKeys.remove(key)) {
                recentKeys.addFirst(key);
            }
        }

        return bitmap;
    }

    /**
     * 从照片中获取Bitmap，对于已缓存并且没有回收的Bitmap对象，直接返回
     */
    public static Bitmap getOrLoadBitmap(String prefix, String path,
                                         int targetWidth, int targetHeight, int sampleSize) {
        // A sampleSize above 0 turns scaling on.
        return loadBitmapScaled(prefix, path, targetWidth, targetHeight,
                sampleSize, sampleSize > 0);
    }

    /**
     * 从照片绘出Bitmap
     */
    public static Bitmap loadBitmapScaled(String prefix, String path,
                                          int targetWidth, int targetHeight, int sampleSize, boolean scaled) {
        Bitmap temp = null;
        try {
            try {
                if (recentKeys.size() >= maxCount) {
                    evictOldest();
                }

                // Image files are keyed by their full path.
                temp = getCachedBitmap(prefix, path, targetWidth, targetHeight);

                if (temp == null || temp.isRecycled()) {
                    temp = loadFileBitmap(path, targetWidth, targetHeight,
                            sampleSize, scaled);
                    if (!(temp == null || temp.isRecycled())) {
                        String key = cacheKey(prefix, path);
                        synchronized (lock) {
                                bitmaps.put(key, temp);
                            recentKeys.addFirst(key);
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                // 内存不足时以一半尺寸重新加载
                evictOldest();
                // Halving happens in place, so if this handler itself runs out of memory the outer
                // one halves again: an 800x600 target retries at 400x300, then at 200x150.
                targetWidth /= 2;
                targetHeight /= 2;
                temp = loadFileBitmap(path, targetWidth,
                        targetHeight, sampleSize, scaled);
                String key = cacheKey(prefix, path);
                synchronized (lock) {
                        bitmaps.put(key, temp);
                    recentKeys.addFirst(key);
                }
            }
        } catch (OutOfMemoryError e) {
            try {
                evictOldest();
                temp = loadFileBitmap(path, targetWidth / 2, targetHeight / 2,
                        sampleSize, scaled);
                String key = cacheKey(prefix, path);
                synchronized (lock) {
                        bitmaps.put(key, temp);
                    recentKeys.addFirst(key);
                }
            } catch (OutOfMemoryError e2) {
                // A third failure gives null.
                temp = null;
            }
        }
        return temp;
    }

    public static ImageSize readImageSize(String path) {
        ImageSize imageSize = EMPTY_SIZE;
        File file = new File(path);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Holds the shared options while decoding; with inJustDecodeBounds set, only the
                // dimensions are read.
                synchronized (boundsOptions) {
                    BitmapFactory.decodeStream(fis, null, boundsOptions);
                    imageSize = new ImageSize(boundsOptions.outWidth,
                            boundsOptions.outHeight);
                }
            } catch (FileNotFoundException e) {
            } finally {
                closeQuietly(fis);
            }
        }
        return imageSize;
    }

    /**
     * An empty or null key gives an empty string whatever the prefix; otherwise, e.g., prefix home
     * and name a.png give home_a.png.
     */
    public static String cacheKey(String prefix, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return prefix + "_" + key;
    }

    public static void clearCache() {
        // Evicts once per key counted at the start, recycling each bitmap, then clears the map to
        // drop any entry the list did not hold; exceptions from clear are ignored.
        int count = recentKeys.size();
        if (count > 0) {
            for(int i=0;i<count;i++) {
                evictOldest();
            }
        }

        try {
            bitmaps.clear();
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Close failures are printed, not thrown, so finally blocks never replace the original
     * outcome.
     */
    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests for BitmapLoadThread; the thread waits on this queue's monitor, so code that adds a
     * request must notify on it to wake the thread.
     */
    static final Queue<LoadRequest> loadQueue = new LinkedList<LoadRequest>();
    /**
     * Cache keys of queued requests; the loader removes a key when it takes the request.
     */
    static final Set<String> pendingKeys = new HashSet<String>();
    /**
     * Keyed by cacheKey; the class's own reads and writes go through lock.
     */
    public static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    /**
     * Size at which the getters evict one entry before a lookup.
     */
    private static int maxCount = 20;
    public static BitmapDrawable getDrawable(Context context, String prefix, int resid,
                                             int targetWidth, int targetHeight, int sampleSize) {
        BitmapDrawable drawable = null;
        Bitmap bitmap = BitmapCache.getResourceBitmap(context, prefix,
                resid, targetWidth, targetHeight, sampleSize);

        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);

            // Screens whose short side is between 241 and 479 pixels shrink the bounds by
            // screenWidth / 480, e.g. a 96x96 bitmap on a 360-pixel screen gets 72x72 bounds;
            // other screens use the bitmap's own size.
            if (screenWidth < 480 && screenWidth > 240) {
                width = bitmap.getWidth() * screenWidth / 480;
                height = bitmap.getHeight() * screenWidth / 480;
            }

            drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, width, height);
        }

        return drawable;
    }

    /**
     * Removes and recycles every entry whose key contains the given text, and an empty text
     * matches all keys. The list is edited after the scan so indices stay valid during it, and any
     * exception is swallowed.
     */
    public static void removeKeysContaining(String key)
    {
        try
        {
            synchronized (lock){
                LinkedList<String> others = new LinkedList<String>();
                for(int i=0;i<recentKeys.size();i++)
                {
                    String reKey = recentKeys.get(i);
                    if(reKey.contains(key))
                    {
                        others.add(reKey);
                        Bitmap bmp = bitmaps.remove(reKey);
                        if(bmp!=null && !bmp.isRecycled())
                            bmp.recycle();
                    }
                }
                for(int i=0;i<others.size();i++)
                    recentKeys.remove(others.get(i));
            }
        }
        catch (Exception ex)
        {
        }
    }


    /**
     * The inverse of removeKeysContaining: entries whose key lacks the text go, so an empty text
     * removes nothing.
     */
    public static void removeKeysNotContaining(String key)
    {
        try
        {
            synchronized (lock){
                LinkedList<String> others = new LinkedList<String>();
                for(int i=0;i<recentKeys.size();i++)
                {
                    String reKey = recentKeys.get(i);
                    if(!reKey.contains(key))
                    {
                        others.add(reKey);
                        Bitmap bmp = bitmaps.remove(reKey);
                        if(bmp!=null && !bmp.isRecycled())
                            bmp.recycle();
                    }
                }
                for(int i=0;i<others.size();i++)
                    recentKeys.remove(others.get(i));
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Removes and recycles the oldest Bitmap in the cache.
     */
    private static void evictOldest() {

        // An empty list is a no-op; an empty key is dropped from the list without touching the
        // map.
        synchronized (lock) {
            if (recentKeys.size() < 1) {
                return;
            }
            String key = recentKeys.removeLast();
            if (!TextUtils.isEmpty(key)) {
                Bitmap bmp = bitmaps.remove(key);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }
}

package com.welrovan.windowsphone8.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.app.common.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the servers for the lists: a picture in the disk cache comes back at once
 * (through BitmapCache, under the screen's prefix); any other is downloaded to the cache in the
 * background and handed to its LoadListener on the main thread. While paused, or outside the
 * range of list positions set, loads wait until resume.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Request> waiting = new LinkedHashMap<String, Request>();
    private final Set<String> running = new HashSet<String>();
    private boolean paused;
    private int first = 0;
    private int last = Integer.MAX_VALUE;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The disk cache file of a picture URL. */
    public static String getCachePath(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            name = Integer.toHexString(url.hashCode());
        }
        return DirectoryManager.getCacheFile("image") + name;
    }

    /**
     * The power of two to divide an image by: doubled while the image has more than maxPixels
     * pixels, or while its shorter side stays at least minSide after halving (-1: no such rule).
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
        long w = options.outWidth;
        long h = options.outHeight;
        int sample = 1;
        while (w / (sample * 2) > 0 && h / (sample * 2) > 0) {
            boolean tooBig = maxPixels > 0 && (w / sample) * (h / sample) > maxPixels;
            boolean bigEnough = minSide > 0 && Math.min(w, h) / (sample * 2) >= minSide;
            if (!tooBig && !bigEnough) {
                break;
            }
            sample *= 2;
        }
        return sample;
    }

    public Bitmap loadBitmap(String prefix, String url, String cachePath, LoadListener listener, int width,
            int height) {
        return loadBitmap(prefix, url, cachePath, listener, width, height, 1, -1);
    }

    public Bitmap loadBitmap(String prefix, String url, String cachePath, LoadListener listener, int width,
            int height, int sampleSize) {
        return loadBitmap(prefix, url, cachePath, listener, width, height, sampleSize, -1);
    }

    /**
     * The picture when it is cached, else null and the listener gets it later. sampleSize above 0
     * scales it down to about width x height; position is the list row (-1 none).
     */
    public Bitmap loadBitmap(String prefix, String url, String cachePath, LoadListener listener, int width,
            int height, int sampleSize, int position) {
        if (new File(cachePath).isFile()) {
            Bitmap bitmap = BitmapCache.getOrLoadBitmap(prefix, cachePath, width, height, sampleSize);
            if (bitmap != null) {
                return bitmap;
            }
        }
        Request request = new Request(prefix, url, cachePath, listener, width, height, sampleSize, position);
        synchronized (this) {
            request.earlier = waiting.put(url, request);
        }
        if (!paused && request.inRange()) {
            start(request);
        }
        return null;
    }

    /** Lets no new download start, e.g. while a list flings. */
    public void pause() {
        paused = true;
    }

    /** Starts the loads that wait for rows in the range. */
    public void resume() {
        paused = false;
        Request[] requests;
        synchronized (this) {
            requests = waiting.values().toArray(new Request[0]);
        }
        for (Request request : requests) {
            if (request.inRange()) {
                start(request);
            }
        }
    }

    /** The list rows on screen, first to last. */
    public void setRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    private void start(final Request request) {
        synchronized (this) {
            if (waiting.get(request.url) != request || !running.add(request.url)) {
                return;
            }
            waiting.remove(request.url);
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (new File(request.cachePath).isFile() || download(request)) {
                    bitmap = BitmapCache.getOrLoadBitmap(request.prefix, request.cachePath, request.width,
                            request.height, request.sampleSize);
                }
                final Request later;
                synchronized (ImageLoader.this) {
                    running.remove(request.url);
                    later = waiting.remove(request.url);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, result);
                        deliver(later, result);
                    }
                });
            }
        });
    }

    /** Downloads the picture into its cache file, telling the listener the percent done. */
    private boolean download(final Request request) {
        File file = new File(request.cachePath);
        File part = new File(request.cachePath + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.rewrite(request.url)).openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && (int) (done * 100 / total) != percent) {
                        final int progress = percent = (int) (done * 100 / total);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                request.listener.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }

    /** Hands the picture to the request and to the earlier requests for the same URL. */
    private void deliver(Request request, Bitmap bitmap) {
        for (Request r = request; r != null; r = r.earlier) {
            r.listener.onLoaded(bitmap);
        }
    }

    private class Request {
        Request earlier;
        final String prefix;
        final String url;
        final String cachePath;
        final LoadListener listener;
        final int width;
        final int height;
        final int sampleSize;
        final int position;

        Request(String prefix, String url, String cachePath, LoadListener listener, int width, int height,
                int sampleSize, int position) {
            this.prefix = prefix;
            this.url = url;
            this.cachePath = cachePath;
            this.listener = listener;
            this.width = width;
            this.height = height;
            this.sampleSize = sampleSize;
            this.position = position;
        }

        boolean inRange() {
            return position < 0 || position >= first && position <= last;
        }
    }
}

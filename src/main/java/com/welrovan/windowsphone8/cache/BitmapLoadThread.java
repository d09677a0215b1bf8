/*
 * Daemon worker that blocks on BitmapCache.loadQueue until a request arrives, then removes its key
 * from pendingKeys and decodes the named file through loadFileBitmap without scaling.
 */
package com.welrovan.windowsphone8.cache;

// 后台线程: 等待加载队列中的请求并解码图片
final class BitmapLoadThread extends Thread {

    BitmapLoadThread(){
        // Daemon, so this endless loop never keeps the process alive.
        this.setDaemon(true);
    }
    public void run()
    {
        while (true) {
            synchronized (BitmapCache.loadQueue) {
                if (BitmapCache.loadQueue.isEmpty()) {
                    try {
                        BitmapCache.loadQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            LoadRequest lr = BitmapCache.loadQueue.poll();
            String key = BitmapCache.cacheKey(lr.prefix, lr.name);
            BitmapCache.pendingKeys.remove(key);
            BitmapCache.loadFileBitmap(lr.name, lr.width, lr.height,
                    lr.sampleSize, false);
        }
    }
}

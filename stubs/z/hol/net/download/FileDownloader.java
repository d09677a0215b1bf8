/*
 * Stand-in for the maker's z.hol file downloader (outside code no registry serves): downloads one
 * URL (through the server that com.app.common.config.AppConfig configures) into a file over HTTP.
 * A file already partly there is continued with a Range request. run() blocks and reports to the
 * listener on the calling thread; cancel() stops it from another thread and keeps what was saved.
 */
package z.hol.net.download;

import com.app.common.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader implements Runnable {

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_FILE = 3;

    private static final long PROGRESS_INTERVAL = 300;

    private final long id;
    private final String url;
    private final String path;
    private final DownloadListener listener;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public FileDownloader(long id, String url, String path, DownloadListener listener) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart(id);
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            listener.onError(id, ERROR_FILE);
            return;
        }
        long received = file.length();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            listener.onPrepare(id);
            connection = (HttpURLConnection) new URL(AppConfig.rewrite(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (received > 0) {
                connection.setRequestProperty("Range", "bytes=" + received + "-");
            }
            int status = connection.getResponseCode();
            if (status == 416 && received > 0) {
                // The file already holds every byte.
                listener.onConnected(id, received, received);
                listener.onProgress(id, received, received);
                listener.onComplete(id);
                return;
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                listener.onError(id, ERROR_HTTP);
                return;
            }
            if (status == HttpURLConnection.HTTP_OK) {
                // The server sends the whole file, so it is written from the start.
                received = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : received + length;
            listener.onConnected(id, received, total);
            in = connection.getInputStream();
            out = new FileOutputStream(file, received > 0);
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                received += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    listener.onProgress(id, received, total);
                }
            }
            out.flush();
            if (cancelled) {
                listener.onCancel(id);
                return;
            }
            listener.onProgress(id, received, total < 0 ? received : total);
            listener.onComplete(id);
        } catch (IOException e) {
            if (cancelled) {
                listener.onCancel(id);
            } else {
                listener.onError(id, ERROR_NETWORK);
            }
        } finally {
            close(in);
            close(out);
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    public void cancel() {
        cancelled = true;
        final HttpURLConnection c = connection;
        if (c != null) {
            // Closed off the caller's (UI) thread: the stream waits for a read in progress to end.
            new Thread(new Runnable() {
                public void run() {
                    c.disconnect();
                }
            }).start();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

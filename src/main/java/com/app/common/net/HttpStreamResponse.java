/*
 * Sends one HTTP request and holds its outcome: open makes a GET, or a form POST when given a
 * body, and create makes a multipart file upload. Both first call connect, which checks
 * connectivity, rewrites the URL through AppConfig and sets 20-second timeouts, then read, which
 * accepts only status 200 and keeps the answering host and body stream. Errors are not thrown to
 * the caller but recorded through fail in failed and message, so callers test failed before
 * touching stream. On success the body stream is left open for the caller to read.
 */
package com.app.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.common.config.AppConfig;
import com.app.common.http.PageInfo;
import com.app.common.transfer.ProgressListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The network state before a request and the answer of one HTTP request: its body stream, the
 * host that answered, or the failure.
 */
public class HttpStreamResponse {
    public boolean networkAvailable;
    private boolean wap;
    public boolean failed;
    public String message;
    public InputStream stream;
    /** The host that answered, null when none did. */
    public String host;
    /** The paging state the request was made with. */
    public PageInfo pageInfo;

    /** Reads whether a network is connected and whether it goes through a WAP proxy. */
    public void checkNetwork(Context context) {
        // With no connectivity service or no active network, info stays null and networkAvailable
        // becomes false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        networkAvailable = info != null && info.isConnected();
        String apn = info == null ? null : info.getExtraInfo();
        // info is non-null here because networkAvailable is true only when it is; the flag needs a
        // connected mobile network whose access point name contains "wap" in any case, e.g.
        // "Internet.WAP".
        wap = networkAvailable && info.getType() == ConnectivityManager.TYPE_MOBILE && apn != null
                && apn.toLowerCase().contains("wap");
    }

    /** True on a WAP access point, whose requests go through the carrier's proxy. */
    public boolean needsProxy() {
        return wap;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Sends the request; a POST when body is not null. */
    public static HttpStreamResponse open(Context context, PageInfo pageInfo, String url, String body) {
        HttpStreamResponse response = new HttpStreamResponse();
        response.pageInfo = pageInfo;
        // connect returns null only after recording the failure, so the response goes back with
        // failed set and no stream.
        HttpURLConnection connection = response.connect(context, url);
        if (connection == null) {
            return response;
        }
        try {
            // A null body means GET; an empty string still makes a POST with no bytes, which is
            // what HttpClient.post sends for a null tag.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body must be written before read, because getResponseCode sends the request
                // and no output can follow it.
                connection.getOutputStream().write(body.getBytes("UTF-8"));
            }
            response.read(connection);
        } catch (IOException e) {
            connection.disconnect();
            response.fail(e.toString());
        }
        return response;
    }

    /**
     * Uploads the files as a multipart POST, with the query-string fields of tag as form fields,
     * and tells listener how many bytes have gone out.
     */
    public static HttpStreamResponse create(Context context, String url, String tag, String[] files,
            ProgressListener listener) {
        HttpStreamResponse response = new HttpStreamResponse();
        HttpURLConnection connection = response.connect(context, url);
        if (connection == null) {
            return response;
        }
        // The boundary is "----" followed by the current millisecond clock.
        String boundary = "----" + System.currentTimeMillis();
        try {
            connection.setDoOutput(true);
            // Chunked streaming sends the parts as they are written instead of buffering the whole
            // upload in memory.
            connection.setChunkedStreamingMode(8192);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (tag != null) {
                // Each "name=value" pair becomes one form field, written as is; e.g. "uid=7&x=a"
                // gives fields uid "7" and x "a", while pairs with no "=" or starting with "=" are
                // skipped.
                for (String pair : tag.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                                + pair.substring(0, eq) + "\"\r\n\r\n" + pair.substring(eq + 1) + "\r\n").getBytes("UTF-8"));
                    }
                }
            }
            // The sizes are summed before sending so every progress call has the total; a missing
            // file counts as 0 here and then fails the upload when it is opened.
            long total = 0, done = 0;
            for (String path : files) {
                total += new File(path).length();
            }
            byte[] buffer = new byte[8192];
            // Parts are named by position: "file0", "file1", and so on.
            for (int i = 0; i < files.length; i++) {
                File file = new File(files[i]);
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file" + i + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        // done runs across all files, so progress is overall; two 4096-byte files
                        // end at 8192 of 8192.
                        done += n;
                        if (listener != null) {
                            listener.onProgress(done, total);
                        }
                    }
                }
                // The CRLF ends the file's data before the next boundary line.
                out.write("\r\n".getBytes());
            }
            // The boundary followed by "--" closes the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes());
            out.flush();
            response.read(connection);
        } catch (IOException e) {
            connection.disconnect();
            response.fail(e.toString());
        }
        return response;
    }

    /**
     * Form-encodes text as UTF-8, e.g. "a b&c" becomes "a+b%26c"; the text comes back unchanged if
     * that encoding is unavailable.
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private HttpURLConnection connect(Context context, String url) {
        // Each request reads the network state again, refreshing networkAvailable and the WAP
        // flag.
        checkNetwork(context);
        if (!networkAvailable) {
            fail("no network");
            return null;
        }
        try {
            // openConnection does not contact the server yet; any error here, such as a malformed
            // URL, becomes the failure message.
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.rewrite(url)).openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            return connection;
        } catch (Exception e) {
            fail(e.toString());
            return null;
        }
    }

    private void read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Only 200 counts; any other code, e.g. 304, disconnects and fails with "HTTP 304".
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            fail("HTTP " + code);
            return;
        }
        // host is set only on success; ParserBase copies it, and NetworkUtils.isValid treats a
        // null host as no server having answered.
        host = connection.getURL().getHost();
        stream = connection.getInputStream();
    }

    /**
     * A later failure overwrites the earlier message.
     */
    private void fail(String msg) {
        failed = true;
        message = msg;
    }
}

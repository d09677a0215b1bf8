/*
 * Stand-in for the maker's z.hol synchronous HTTP client (outside code no registry serves): real
 * requests over HttpURLConnection, to the server that com.app.common.config.AppConfig configures.
 */
package z.hol.net.http;

import com.app.common.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    public static final int GET = 0;
    public static final int POST = 1;

    private HttpURLConnection connection;

    public static HashMap<String, String> buildParams(String[] names, String[] values) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < names.length && i < values.length; i++) {
            params.put(names[i], values[i]);
        }
        return params;
    }

    /**
     * Sends the parameters as the query (GET) or as a form body (POST) and reads the whole answer.
     * Null when no answer could be had.
     */
    public HttpResult request(int method, String url, HashMap<String, String> params) {
        String query = encode(params);
        String target = AppConfig.rewrite(url);
        try {
            if (method != POST && query.length() > 0) {
                target += (target.indexOf('?') < 0 ? "?" : "&") + query;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResult(status, in == null ? null : read(in));
        } catch (IOException e) {
            return null;
        } finally {
            shutdown();
        }
    }

    public void shutdown() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                try {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

package com.app.common.config;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * Server address of the app. Every server host the code names is sent to one address when it is
 * set (system property "app.server", or setBaseUrl); unset, the hosts stay as written.
 */
public class AppConfig {
    private static final List<String> HOSTS = Arrays.asList("themes.example", "theme-store.example",
            "theme-api.example", "api.example", "upload.example", "products.example", "launcher.example",
            "api.launcher-home.example", "127.0.0.1", "api.openweathermap.org");

    private static String baseUrl = System.getProperty("app.server");

    /** The server address, e.g. "http://127.0.0.1:8080", or null when the hosts stay as written. */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Points a URL on one of the app's server hosts at the server address. */
    public static String rewrite(String url) {
        if (baseUrl == null || url == null) {
            return url;
        }
        try {
            URI uri = new URI(url);
            if (uri.getHost() == null || !HOSTS.contains(uri.getHost())) {
                return url;
            }
            String server = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            return server + url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        } catch (Exception e) {
            return url;
        }
    }
}

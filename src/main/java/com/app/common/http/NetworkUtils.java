package com.app.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.common.util.CacheStatus;
import com.app.common.util.ToastUtils;

import java.io.Serializable;

/**
 * Network checks, and the status a parser reads from a server answer: the server's code, whether
 * the request succeeded or failed, the server's message and whether it is shown.
 */
public class NetworkUtils implements Serializable {
    public int code;
    public boolean success;
    public boolean failed;
    public boolean showMessage = true;
    public String message;

    /** 0 without a connection, 1 on Wi-Fi, 2 on any other network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** True when a server answered the request; records the outcome for the cache id. */
    public static boolean isValid(Context context, String host, String cacheId) {
        boolean valid = host != null;
        CacheStatus.update(context, cacheId, valid ? 1 : 0);
        return valid;
    }

    /** True for a successful status; otherwise shows the server's message when the status asks for it. */
    public static boolean isSuccess(Context context, NetworkUtils status) {
        if (status == null) {
            return false;
        }
        if (!status.success && status.showMessage && status.message != null) {
            ToastUtils.show(context, status.message);
        }
        return status.success;
    }
}

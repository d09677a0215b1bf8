package com.welrovan.windowsphone8.service;

/**
 * Keys of the "data" object in the update server's answer (model/UpdateResult).
 */
public final class AppConfig {
    public static final String KEY_NEED_UPDATE = "needUpdate";
    public static final String KEY_FORCE = "force";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_DESC = "desc";
    public static final String KEY_URL = "url";
    public static final String KEY_EXTRA = "extra";

    private AppConfig() {
    }
}

package com.welrovan.windowsphone8.view;

/**
 * Which pulls of a PullToRefreshBase refresh: both ends, only a pull down, or none.
 */
public enum RefreshMode {
    BOTH, DISABLED, PULL_DOWN_TO_REFRESH
}

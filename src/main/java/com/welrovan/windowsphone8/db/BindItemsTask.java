package com.welrovan.windowsphone8.db;

import java.util.ArrayList;

class BindItemsTask implements Runnable {
    final LauncherModel owner;
    final ArrayList items;

    BindItemsTask(LauncherModel mod, ArrayList itms) {
        owner = mod;
        items = itms;
    }

    @Override
    public void run() {
        // Hands the whole item list to appTable.deleteApps in one call.
        owner.appTable.deleteApps(items);
    }
}

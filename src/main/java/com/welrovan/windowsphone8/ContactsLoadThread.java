/*
 * Runs the shared BitmapLoader over the contacts data file on a separate thread, keeping that load
 * off the thread that calls start.
 */
package com.welrovan.windowsphone8;

import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cache.DirectoryManager;

class ContactsLoadThread extends Thread {
    final AnallLauncher launcher;

    ContactsLoadThread(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        BitmapLoader.getInstance().load(launcher, DirectoryManager.getDatFile("contacts"));
    }
}

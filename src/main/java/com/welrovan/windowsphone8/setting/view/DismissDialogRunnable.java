/*
 * Runs on the UI thread once a theme save finishes, handing the save task's progress dialog to the
 * panel's applyThemeWithDialog.
 */
package com.welrovan.windowsphone8.setting.view;

class DismissDialogRunnable implements Runnable {
    final ThemeSaveThread saveTask;

    DismissDialogRunnable(ThemeSaveThread saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        saveTask.page.applyThemeWithDialog(saveTask.dialog);
    }
}

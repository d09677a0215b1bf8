/*
 * Handles a tap on an app grid entry: a normal entry is launched, its launch count saved and the
 * soft keyboard hidden, while the entry with id -99, or the first visible entry while the adapter
 * is filtering, opens a letter index dialog instead.
 */
package com.welrovan.windowsphone8;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.view.LetterIndexDialog;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AnallLauncher launcher;

    AppItemClickListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = (AppInfo) parent.getItemAtPosition(position);

        if (app.id != -99 && (!launcher.appGridAdapter.isFiltering() || parent.getFirstVisiblePosition() != position)) {

            launcher.startIntentSafely(launcher, app.intent, true);
            // Only entries with a non-negative id are counted and written back through the
            // launcher model; negative ids are launched without being counted.
            if (app.id >= 0) {
                app.launchCount++; // 统计使用次数
                launcher.launcherModel.updateApp(app);
            }

            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            LetterIndexDialog dialog = new LetterIndexDialog(launcher, R.style.noTitleDialog, launcher.appGrid, launcher.appGridAdapter);
            dialog.applyPadding(launcher.statusBarHeight);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            launcher.popupDialog = dialog;
        }

    }
}

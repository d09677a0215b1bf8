/*
 * Acts on a choice from the popup shown for one app: add it as a cell, hide it, ask the system to
 * uninstall its package, or open its details page. The popup is dismissed after every click,
 * unknown ids included.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.cache.PackageActionHelper;

class AppPopupClickListener implements View.OnClickListener {
    final AnallLauncher launcher;
    final AppInfo item;
    final PopupWindow popup;

    AppPopupClickListener(AnallLauncher launcher, AppInfo item, PopupWindow popup) {
        this.launcher = launcher;
        this.item = item;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_item1:
                launcher.addAppInfoCell(item);
                break;
            case R.id.pop_item2:
                // The hidden flag is persisted through the launcher model before the grid's filter
                // text is reset.
                item.hidden = 1;
                launcher.launcherModel.updateApp(item);
                launcher.appGrid.setFilterText("");
                break;
            case R.id.pop_item3:
                // Builds a package: URI from the package of the app's launch intent, which
                // ACTION_DELETE presents as an uninstall prompt.
                Uri packageURI = Uri.fromParts("package", item.intent.getComponent()
                        .getPackageName(), null);

                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
                        packageURI);
                launcher.startActivity(uninstallIntent);
                break;
            case R.id.pop_item6:
                PackageActionHelper.showAppDetails(launcher, item.intent.getComponent().getPackageName());
                break;
            default:
                break;
        }

        popup.dismiss();
    }
}

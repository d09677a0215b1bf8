/*
 * Shows the settings page for one app tile. notifyLauncherActivity, called by the ViewPageAct
 * base, rebuilds the tile from the starting intent and adds an AppCellSettingView as the only
 * page. Results with RESULT_OK are handed to that view, and each resume calls its onShow so the
 * page can refresh.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.KeyEvent;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.view.AppCellSettingView;

/**
 * 磁贴设置页面
 */
public class AddAppAct extends ViewPageAct {

    /**
     * 设置选项页
     */
    private AppCellSettingView optionPage = null;

    private AppCell cellItem;

    @Override
    protected void notifyLauncherActivity() {
        cellItem = (AppCell) ItemCell.fromIntent(getIntent());
        // When the intent carries no tile, no page is added and optionPage stays null, which is
        // why onResume checks it.
        if (cellItem != null) {
            optionPage = new AppCellSettingView(this, cellItem);
            addPage(getString(R.string.cell_option), optionPage.getView());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK)
            super.onActivityResult(requestCode, resultCode, data);
        else
            optionPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK press (repeat count 0) marks the result cancelled; the base class
        // still handles the key itself.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(optionPage != null) optionPage.onShow();
    }
}

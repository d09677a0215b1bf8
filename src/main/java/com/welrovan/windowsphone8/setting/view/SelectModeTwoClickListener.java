package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class SelectModeTwoClickListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    SelectModeTwoClickListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
        // Forwards action code 2 to handleExtraDownload for this panel.
        page.handleExtraDownload(2);
    }
}

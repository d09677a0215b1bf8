package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class SelectModeClickListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    SelectModeClickListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
        // Forwards action code 0 to handleExtraDownload for this panel.
        page.handleExtraDownload(0);
    }
}

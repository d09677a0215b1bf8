package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class SelectModeThreeClickListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    SelectModeThreeClickListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
        // Forwards action code 3 to handleExtraDownload for this panel.
        page.handleExtraDownload(3);
    }
}

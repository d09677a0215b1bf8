/*
 * Hosts four wallpaper tabs, each a ThemePage whose view is added as a page: a local picker, two
 * PaperGridPage lists given 0 and 1, and a class page. currentView records the selected tab's
 * view. onActivityResult, Back key handling and onResume find the ThemePage whose view is that
 * same object and hand the event to it.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.LockScreenPaperPicker;
import com.welrovan.windowsphone8.setting.view.PaperClassPage;
import com.welrovan.windowsphone8.setting.view.PaperGridPage;
import com.welrovan.windowsphone8.setting.view.ThemePage;
import com.welrovan.windowsphone8.cache.BitmapCache;

import java.util.ArrayList;

public class LockScreenPaperPickAct extends ViewPageAct {

    private int paperType;

    @Override
    protected void notifyLauncherActivity() {
        paperType = getIntent().getIntExtra("papertype", 0);
        int res = (paperType == 1) ? R.string.desk_wallpaper
                : R.string.lockscreen_wallpaper;
        titleView.setText(res);
        pages2 = new ArrayList<ThemePage>(4);
        pages2.add(new LockScreenPaperPicker(this, paperType));
        pages2.add(new PaperGridPage(this, 0, paperType));
        pages2.add(new PaperGridPage(this, 1, paperType));
        pages2.add(new PaperClassPage(this, paperType));

        addPage(getString(R.string.local_bg), pages2.get(0).getView());
        addPage(getString(R.string.new_text), pages2.get(1).getView());
        addPage(getString(R.string.hot_text), pages2.get(2).getView());
        addPage(getString(R.string.type_text), pages2.get(3).getView());

        // Passes the first added page to onTabSelected, so a ThemePage owning that view sets up
        // its side views and content before any tap.
        onTabSelected(pages.get(0));
    }

    /**
     * Same order as the added pages; onTabSelected and the event handlers search it for the owner
     * of a view.
     */
    private ArrayList<ThemePage> pages2;

    private View currentView;

    @Override
    protected void onTabSelected(View view) {
        this.currentView = view;
        for (ThemePage p : pages2) {
            if (view == p.getView()) {
                setBottomLayouts(p.getSideViews());
                p.loadContent();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;
        // There is no break here, so result comes from the last matching page. super sees the
        // result only when no page claimed it.
        for (ThemePage p : pages2) {
            if (currentView == p.getView()) {
                result = p.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (!result) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapCache.clearCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key is first offered to the current page's consumesBack.
        boolean result = false;
        for (ThemePage p : pages2) {
            if (keyCode == KeyEvent.KEYCODE_BACK && currentView == p.getView()) {
                result = p.consumesBack();
                break;
            }
        }

        // Any other key, or a Back the page did not consume, falls through to the default
        // handling.
        return result || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.currentView != null) {
            for (ThemePage p : pages2) {
                if (this.currentView == p.getView()) {
                    p.onShow();
                    break;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop frees only this screen's keyed bitmaps, while onDestroy clears the whole cache.
        BitmapCache.removeKeysContaining("LockScreenPaperPickAct");
    }
}

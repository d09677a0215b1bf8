/*
 * Builds a tabbed list of theme pages from the launch intent's extras and routes each activity
 * callback to whichever page is selected. notifyLauncherActivity, which the base class calls
 * during creation, creates either one page per URL or a single search page, registers each with
 * addPage and keeps it in themes in tab order. currentView holds the selected page's view.
 * onTabSelected sets it, and onActivityResult, onKeyDown and onResume find the matching page by
 * comparing views by identity.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.setting.view.ThemeListPage;
import com.welrovan.windowsphone8.setting.view.ThemeOnlineListPage;
import com.welrovan.windowsphone8.setting.view.ThemePage;

import java.util.ArrayList;

public class ThemeOnlineListAct extends ViewPageAct {

    private ArrayList<ThemePage> themes;
    private View currentView;

    @Override
    protected void notifyLauncherActivity() {
        Intent intent = getIntent();

        // Any type other than 0 makes each page an online list bound to its URL; type 0 builds
        // local list pages that do not take the URL.
        final int type = intent.getIntExtra("extral_view", 0);
        String title = intent.getStringExtra("extral_title");
        String[] titles = intent.getStringArrayExtra("extral_titles");
        String[] urls = intent.getStringArrayExtra("extral_urls");
        boolean search = intent.getBooleanExtra("extral_search", false);

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.theme_title);
        }

        titleView.setText(title);

        // Outside search mode, urls and titles must both be present, and titles needs at least as
        // many entries as urls, since titles[i] is read for each URL.
        if ( !search ) {
            int count = urls.length;
            ThemePage themePage;
            themes = new ArrayList<ThemePage>(count);

            for (int i = 0; i < count; i++) {
                if (type == 0) {
                    themePage = new ThemeListPage(this);
                } else {
                    themePage = new ThemeOnlineListPage(this, urls[i]);
                }
                addPage(titles[i], themePage.getView());
                themes.add(themePage);
            }
        }
        else {
            themes = new ArrayList<ThemePage>(1);
            String url = "http://theme-store.example/wp8/ThemeList.aspx";
            ThemePage themePage = new ThemeOnlineListPage(this, url, true);
            addPage(getString(R.string.theme_search), themePage.getView());
            themes.add(themePage);
        }

        // Selecting the first page at once sets currentView and loads its content before the
        // activity resumes.
        onTabSelected(themes.get(0).getView());
    }

    @Override
    protected void onTabSelected(View v) {
        currentView = v;
        for (ThemePage tp : themes) {
            if (v == tp.getView()) {
                setBottomLayouts(tp.getSideViews());
                tp.loadContent();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean consume = false;

        // Only the current page's answer counts; when no page matches, consume stays false and the
        // base class handles the result.
        for (ThemePage tp : themes) {
            consume = currentView == tp.getView() ? tp.onActivityResult(requestCode, resultCode,
                    data) : consume;
        }

        if (!consume) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops every BitmapCache entry whose key contains this class name.
        BitmapCache.removeKeysContaining("ThemeOnlineListAct");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumes = false;
        
        // Every key code, not only back, is offered to the current page; if its consumesBack
        // returns true the event stops here.
        for (ThemePage tp : themes) {
            if (currentView == tp.getView()) {
                consumes = tp.consumesBack();
                break;
            }
        }

        return consumes || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (currentView != null) {
            for (ThemePage tp : themes) {
                if (currentView == tp.getView()) {
                    tp.onShow();
                    break;
                }
            }
        }
    }

}

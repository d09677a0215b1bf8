/*
 * Handles taps in the theme main list, and what a tap means depends on owner.selectedTab. On the
 * category tab, a tap opens that category's theme list. On the main menu, the position chooses the
 * boutique list, the category tab or the download manager.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.download.DownloadAct;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeMainView owner;

    CategoryItemClickListener(ThemeMainView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A selectedTab above 0 means the list holds categories from the server, so the tapped
        // item is a ThemeCategory.
        if (owner.selectedTab > 0) {
            ThemeCategory theme = (ThemeCategory) parent.getItemAtPosition(position);
            String url = "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=4&classid=" + theme.id;
            String url2 = "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=2&classid=" + theme.id;
            String[] subArray = new String[] {owner.activity.getString(R.string.top),owner.activity.getString(R.string.theme_new)};

            // The two URLs differ only in their sort parameter and pair with the top and new
            // labels; view mode 1 and the category name go to the list screen.
            owner.openThemeList(subArray, new String[] {url, url2}, 1, theme.name);
            return;
        }
        BitmapCache.removeKeysContaining("ThemeMainAct");
        String[] array = null;
        switch (position) {
            case 0: // 在线主题
                array = new String[] {owner.activity.getString(R.string.boutique)};
                owner.openThemeList(array, new String[] {"http://themes.example/wp8/ThemeList.aspx?pagesize=10&sort=1"}, 0,
                        "");
                break;
            case 1: // 分类
                owner.selectedTab = 1;
                owner.enableRefresh();
                // Categories are fetched only when none are held yet; otherwise the earlier
                // adapter is shown again without a request.
                if (owner.adapters[owner.selectedTab] == null || owner.adapters[owner.selectedTab].getCount() == 0)
                    owner.loadData(false);
                else
                    owner.listView.setAdapter(owner.adapters[owner.selectedTab]);
                break;
            case 2: // 下载管理
            case 3:
                Intent intent = new Intent(owner.activity, DownloadAct.class);
                owner.activity.startActivity(intent);
                break;
        }
    }
}

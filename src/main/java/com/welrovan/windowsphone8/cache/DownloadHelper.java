/*
 * Static helpers tied to DownloadDao and the AppData list serialized at
 * ThemeFiles.getThemeApplyPath(). addLoadingView shows a tappable task-count label that opens the
 * download screen through DownloadClickListener. buildDownloadQuery turns the stored list into a
 * query string, and deleteListFile removes that stored file.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.setting.model.AppData;

import java.io.File;
import java.util.List;

public class DownloadHelper {
    public static int addLoadingView(Context ctx, LinearLayout linear, int color) {
        // Cleared in every case, so a zero count leaves the container empty instead of keeping a
        // stale label; the count is returned whether or not a label was added.
        linear.removeAllViews();
        int count = DownloadDao.getInstance().countTasks(8,
                1, false);
        if (count > 0) {
            TextView label = new TextView(ctx);
            label.setTextColor(color);
            // With a count of 3 the label reads the theme_loading string followed by "(3)".
            label.setText(ctx.getString(R.string.theme_loading) + "(" + count + ")");
            label.setOnClickListener(new DownloadClickListener(ctx));
            linear.addView(label);
        }
        return count;
    }

    public static String buildDownloadQuery() {
        List<AppData> appDataList = (List<AppData>) SerializeUtils
                .readObject(ThemeFiles.getThemeApplyPath());
        String result = "";
        // A missing or unreadable file, or an empty list, yields "".
        if (appDataList != null && appDataList.size() > 0) {
            String filesize = "";
            String tkeyvalue = "";
            for (AppData data : appDataList) {
                filesize += data.type + ",";
                tkeyvalue += data.category + ",";
            }
            // Each value keeps a trailing comma: types 1 and 2 with categories 5 and 6 give
            // "filesize=1,2,&tkeyvalue=5,6,".
            result = "filesize=" + filesize + "&tkeyvalue=" + tkeyvalue;
        }
        return result;
    }

    public static void deleteListFile() {
        String path = ThemeFiles.getThemeApplyPath();
        File file = new File(path);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}

/*
 * Download page that lists the tasks currently downloading, in the same padded, divider-free
 * ListView as the waiting page but without sorting. loadContent fetches the queue from the
 * activity and binds a DownloadTaskAdapter once. onFinish refreshes it, and release unregisters
 * and clears it so the next load rebuilds it.
 */
package com.welrovan.windowsphone8.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.adapter.DownloadTaskAdapter;
import com.welrovan.windowsphone8.download.DownloadManagerAct;
import com.welrovan.windowsphone8.download.DownloadQueue;

public class DownloadSimpleListPage extends DownloadPageBase {

    private DownloadTaskAdapter adapter;
    private ListView listView;
    private DownloadQueue downloadTasks;
    private DownloadManagerAct activity;

    public DownloadSimpleListPage(DownloadManagerAct activity) {
        this.activity = activity;
        initListView();
    }

    private void initListView() {
        int margin = 0;
        // 12dp of left padding converted to pixels; the vertical padding of 10 is in raw pixels.
        int pmargin = (int) DensityUtils.dpToPx(activity, 12.0F);

        ListView listView = new ListView(activity);
        listView.setPadding(pmargin, 10, margin, 10);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setDivider(new ColorDrawable());

        this.listView = listView;
    }

    private void loadData() {
        // Without an activity nothing is loaded and no adapter is bound, so onFinish and release
        // do nothing.
        if(activity != null){
            this.downloadTasks = activity.updateBarService();
            bindAdapter();
        }
    }

    private void bindAdapter() {
        if (this.adapter == null) {
            // The downloading list goes to the adapter unsorted, in whatever order the queue
            // returns it.
            this.adapter = new DownloadTaskAdapter(activity, downloadTasks.getDownloading());
            this.listView.setAdapter(this.adapter);
            this.adapter.registerListener();
        }
    }

    @Override
    public void onFinish() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        return false;
    }

    @Override
    public View getView() {
        return this.listView;
    }

    @Override
    public boolean consumesBack() {
        return false;
    }

    @Override
    public void onShow() {
    }

    @Override
    public LinearLayout[] getSideViews() {
        return null;
    }

    @Override
    public void loadContent() {
        loadData();
    }

    @Override
    public void release() {
        if (adapter != null) {
            adapter.unregisterListener();
            adapter.clearItems();
            // Clearing the field lets a later loadContent pass the null check in bindAdapter and
            // bind a fresh adapter.
            adapter = null;
        }
    }

    @Override
    public void onPause() {
    }
}

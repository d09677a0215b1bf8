/*
 * Download page that shows waiting tasks, newest first, in a padded ListView with no dividers. The
 * constructor only builds the list. loadContent fetches the queue from the activity and binds an
 * adapter once, after sorting the waiting list with the date comparator. onFinish refreshes that
 * adapter when one is bound. release unregisters and clears the adapter, so a later loadContent
 * builds a new one.
 */
package com.welrovan.windowsphone8.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.adapter.CompletedTaskAdapter;
import com.welrovan.windowsphone8.download.DownloadManagerAct;
import com.welrovan.windowsphone8.download.DownloadQueue;

import java.util.Collections;
import java.util.List;

public class DownloadListPage extends DownloadPageBase {
    private CompletedTaskAdapter adapter;
    private ListView listView;
    private DownloadQueue downloadTasks;
    private DownloadManagerAct activity;
    private DownloadDateComparator dateComparator;

    public DownloadListPage(DownloadManagerAct activity) {
        this.activity = activity;
        dateComparator = new DownloadDateComparator(this);
        initListView();
    }

    private void initListView() {
        int margin = 0;
        // Left padding is 12dp converted to pixels; the top and bottom padding of 10 are raw
        // pixels, and the right padding is 0.
        int pmargin = (int) DensityUtils.dpToPx(activity, 12.0F);

        ListView listView = new ListView(activity);
        listView.setPadding(pmargin, 10, margin, 10);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        // An empty ColorDrawable together with zero divider height leaves no visible line between
        // rows.
        listView.setDivider(new ColorDrawable());

        this.listView = listView;
    }

    private void loadData() {
        if(activity != null){
            this.downloadTasks = activity.updateBarService();
            bindAdapter();
        }
    }

    private void bindAdapter() {
        // Binding happens once per adapter lifetime; repeated loadContent calls keep the existing
        // adapter until release sets the field back to null.
        if (this.adapter == null) {
            List waitingItems = downloadTasks.getWaiting();
            // Sorts the list object returned by getWaiting in place, newest record time first and
            // tasks without a record last, before handing it to the adapter.
            Collections.sort(waitingItems, dateComparator);


            this.adapter = new CompletedTaskAdapter(activity, waitingItems);

            this.listView.setAdapter(this.adapter);
            this.adapter.registerListener();
        }
    }

    @Override
    public void onFinish() {
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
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
        if (this.adapter != null) {
            this.adapter.unregisterListener();
            this.adapter.clearItems();
            this.adapter = null;
        }
    }

    @Override
    public void onPause() {
    }
}

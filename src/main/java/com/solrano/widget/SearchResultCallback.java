/*
 * Receives the search task's outcome and takes the city list from msg.obj, or null when obj is
 * absent. It passes that list to the activity and hides the searching label. It shows a toast when
 * the list is null or empty.
 */
package com.solrano.widget;

import android.os.Message;
import android.view.View;

import com.app.common.task.TaskCallback;
import com.app.common.util.ToastUtils;
import com.solrano.widget.layout.CityInfo;

import java.util.List;

class SearchResultCallback implements TaskCallback {

    final SearchClickListener clickListener;

    SearchResultCallback(SearchClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onStatus(int what, boolean cached) {
    }

    @Override
    public void onResult(int what, boolean s, Message msg) {
        List<CityInfo> strRes = null;
        if (msg.obj != null) {
            // This cast checks only that obj is a List, so its elements are not checked to be
            // CityInfo here.
            strRes = (List<CityInfo>) msg.obj;
        }
        // Called even with a null or empty list.
        clickListener.activity.setCityList(strRes);
        clickListener.activity.searchingText.setVisibility(View.GONE);
        // The success flag s is not consulted: a missing list and an empty one both lead to the
        // toast.
        if (strRes == null || strRes.size() == 0) {
            ToastUtils.show(clickListener.activity,
                    StringResources.no_search_for_relevant_content);
        }
    }
}

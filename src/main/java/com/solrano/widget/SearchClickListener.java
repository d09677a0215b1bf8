/*
 * Starts a city search from the activity's key input and skips empty text and text equal to the
 * hint. Otherwise it shows the searching label and runs a WeatherLoadTask in search mode with a q=
 * parameter. SearchResultCallback handles the result.
 */
package com.solrano.widget;

import android.text.TextUtils;
import android.view.View;

import com.solrano.widget.task.WeatherLoadTask;

class SearchClickListener implements View.OnClickListener {

    final WeatherCityActivity activity;

    SearchClickListener(WeatherCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String key = activity.keyInput.getEditableText().toString().trim();
        // The "&" replacement happens before the emptiness check; urlEncode receives the raw text.
        key = key.replace("&", "%26");
        // An input made only of spaces trims to empty and starts nothing.
        if (!TextUtils.isEmpty(key)
                && !key.equals(activity.keyInput.getHint())) {
            // SearchResultCallback.onResult hides this label again.
            activity.searchingText.setVisibility(View.VISIBLE);
            String params;
            // Because the field is read and trimmed again here, the %26 form above takes part only
            // in the emptiness and hint checks.
            params = "q=" + WidgetUtils.urlEncode(
                    activity.keyInput.getEditableText().toString().trim());
            new WeatherLoadTask(activity, params)
                    .setSearchMode(true)
                    .setCallback(new SearchResultCallback(this))
                    .start();
        }
    }

}

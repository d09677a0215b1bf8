/*
 * Rating summary that shows an average score, a rating count and five bars, one per star level.
 * initItems inflates the layout and takes the five bar items from the container in reverse order.
 * setData takes the counts for levels one to five, computes the total and the weighted average,
 * and sizes each bar relative to the largest count.
 */
package com.welrovan.windowsphone8.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

public class WpRatingBox extends LinearLayout {
    WpRatingItem[] ratingItems;

    int totalCount = 0;
    float averageRating = 0;

    public WpRatingBox(Context context) {
        this(context, null);
    }

    public WpRatingBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WpRatingBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItems();
    }

    private void initItems() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_wp_rating_box, this);
        ratingItems = new WpRatingItem[5];
        ViewGroup layout = (ViewGroup) findViewById(R.id.layout_rating_items);
        int count = 5;
        try {
            for (int i = 0; i < count; i++) {
                // Reverse mapping: child 4 becomes ratingItems[0] (level 1) and child 0 becomes
                // ratingItems[4] (level 5).
                ratingItems[i] = (WpRatingItem) layout.getChildAt(count - 1 - i);
            }
        } catch (RuntimeException e) {
            throw new IllegalStateException("wrong layout state.Error Code:0x14122516");
        }
    }

    public void setData(@NonNull int[] datas) {
        int maxCount = 0;
        int totalCount = 0;
        int totalScore = 0;
        // The totals change only for an array of exactly 5; otherwise the previous total and
        // average stay on screen.
        if (datas != null && datas.length == 5) {
            for (int i = 0; i < 5; i++) {
                maxCount = Math.max(maxCount, datas[i]);
                totalCount = totalCount + datas[i];
                totalScore = totalScore + (datas[i] * (i + 1));
            }
            this.totalCount = totalCount;
            // Weighted average: counts {1, 0, 0, 0, 3} give a score of 1 + 15 = 16 over 4 ratings,
            // which is 4.0.
            averageRating = this.totalCount == 0 ? 0 : totalScore * 1f / this.totalCount;
        }
        TextView ratingText = (TextView) findViewById(R.id.txt_rating);
        TextView ratingScoreText = (TextView) findViewById(R.id.txt_rating_count);
        ratingText.setText(String.valueOf(averageRating));
        ratingScoreText.setText(getResources().getString(R.string.score, this.totalCount + "次"));
        for (int i = 0; datas != null && datas.length == 5 && i < 5; i++) {
            // Each bar is a percent of the largest count; with a maximum of 3, a count of 1 gives
            // 33.
            int ratio = (int) (datas[i] * 100f / maxCount);
            ratingItems[i].setProgress(ratio);
            ratingItems[i].setRatingLevel(i + 1);
        }
    }
}

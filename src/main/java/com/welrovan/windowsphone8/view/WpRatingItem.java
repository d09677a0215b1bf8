/*
 * One bar of the rating box: it inflates a level label and a view whose background is a
 * ClipDrawable that reveals a solid color from the left in proportion to its level.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

public class WpRatingItem extends LinearLayout {
    protected ClipDrawable progressDrawable;
    private TextView levelText;
    private View progressView;

    public WpRatingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_wp_rating_box_item, this);

        levelText = (TextView) findViewById(R.id.txt_rating_level);
        progressView = findViewById(R.id.progress_view);
        // A ClipDrawable's level runs from 0 to 10000; it clips horizontally, anchored at the left
        // edge.
        progressDrawable = new ClipDrawable(new ColorDrawable(0xFF31B2E7), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressView.setBackgroundDrawable(progressDrawable);

    }

    void setProgress(int progress) {
        // Maps a percent to level (progress + 1) * 100, so 0 shows a 1% sliver and 99 gives 10000,
        // the full bar.
        progressDrawable.setLevel((progress + 1) * 100);
    }

    void setRatingLevel(int level) {
        levelText.setText(String.valueOf(level));
    }

}

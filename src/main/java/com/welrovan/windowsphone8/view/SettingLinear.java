/*
 * Builds a padded vertical row of a title and a summary, and adds a 40 dp square colour view or
 * icon view below them the first time either is set. The title and summary setters share one
 * helper for text, size and colour. The swatch and the icon are separate views, so setting both
 * shows both, stacked in the order they were first set.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.setting.ViewPageAct;

/**
 * A settings row: a title, a summary below it, and at the bottom either a colour swatch or an
 * icon on a background colour. A text size of 0 keeps the default; a colour of 0 takes the text
 * colour of the ViewPageAct screen that holds the row, or else keeps the default.
 */
public class SettingLinear extends LinearLayout {
    private final TextView titleView;
    private final TextView summaryView;
    private View colorView;
    private ImageView iconView;

    public SettingLinear(Context context) {
        this(context, null);
    }

    public SettingLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) DensityUtils.dpToPx(context, 8);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        addView(titleView, new LayoutParams(-1, -2));
        summaryView = new TextView(context);
        summaryView.setTextSize(14);
        // Hidden until setSummary gives it non-empty text.
        summaryView.setVisibility(GONE);
        addView(summaryView, new LayoutParams(-1, -2));
    }

    /**
     * The size is in the TextView's default unit, scaled pixels; a size of 0 leaves the current 20
     * for the title or 14 for the summary.
     */
    private void setText(TextView view, String text, float size, int color) {
        view.setText(text);
        if (size != 0) {
            view.setTextSize(size);
        }
        // A colour of 0 means "inherit", so fully transparent black can never be set; the screen's
        // colour is used only when the context is a ViewPageAct.
        if (color == 0 && getContext() instanceof ViewPageAct) {
            color = ((ViewPageAct) getContext()).textColor;
        }
        // If the colour is still 0, the TextView keeps its current colour.
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    public void setTitle(String title, float size, int color) {
        setText(titleView, title, size, color);
    }

    public void setSummary(String summary, float size, int color) {
        setText(summaryView, summary, size, color);
        summaryView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
    }

    private int swatchSize() {
        return (int) DensityUtils.dpToPx(getContext(), 40);
    }

    public void setBottomColorView(int color) {
        // Created once and reused, so later calls only change its colour.
        if (colorView == null) {
            colorView = new View(getContext());
            addView(colorView, new LayoutParams(swatchSize(), swatchSize()));
        }
        colorView.setBackgroundColor(color);
    }

    private ImageView icon(int bgColor) {
        if (iconView == null) {
            iconView = new ImageView(getContext());
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addView(iconView, new LayoutParams(swatchSize(), swatchSize()));
        }
        // Each call sets the background again, so a later call with another colour recolours the
        // same icon view.
        iconView.setBackgroundColor(bgColor);
        return iconView;
    }

    public void setIconResource(int res, int bgColor) {
        icon(bgColor).setImageResource(res);
    }

    public void setIconBitmap(Bitmap bitmap, int bgColor) {
        icon(bgColor).setImageBitmap(bitmap);
    }
}

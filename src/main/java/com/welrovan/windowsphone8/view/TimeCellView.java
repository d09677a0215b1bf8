package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.cell.TimeCell;

import java.util.Date;

/**
 * The time tile: the current time and date over the tile's background picture. The launcher
 * refreshes it on time, time zone and locale changes.
 */
public class TimeCellView extends CellView implements EditModeListener {
    private LinearLayout textLayer;
    private TextView timeView;
    private TextView dateView;

    public TimeCellView(Context context, ItemCell cellInfo) {
        super(context, cellInfo);
    }

    /** Runs from the CellView constructor, before this class's fields are initialised. */
    @Override
    protected void resetAlphas() {
        super.resetAlphas();
        ensureAlphaLayer();
        Context context = getContext();
        int pad = (int) DensityUtils.dpToPx(context, 6);
        textLayer = new LinearLayout(context);
        textLayer.setOrientation(LinearLayout.VERTICAL);
        textLayer.setPadding(pad, pad, pad, pad);
        timeView = new TextView(context);
        timeView.setTextSize(36);
        timeView.setTypeface(AnallApp.getInstance().getTypeface());
        dateView = new TextView(context);
        dateView.setTextSize(14);
        textLayer.addView(timeView);
        textLayer.addView(dateView);
        alphaLayer.addView(textLayer, new FrameLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bindContent();
    }

    private void bindContent() {
        imageView.setImageBitmap(((TimeCell) cellInfo).backBitmap);
        timeView.setTextColor(cellInfo.textColor);
        dateView.setTextColor(cellInfo.textColor);
        textLayer.setGravity(Gravity.BOTTOM | getGravityFor(cellInfo.getGravityMid()));
        refresh();
    }

    public void refresh() {
        Context context = getContext();
        Date now = new Date();
        timeView.setText(DateFormat.format(DateFormat.is24HourFormat(context) ? "kk:mm" : "h:mm", now));
        // The date is shown when the tile is wide enough or text display is on.
        dateView.setText(DateFormat.format("EEEE, MMMM d", now));
        dateView.setVisibility(shouldShowText() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCellInfo(ItemCell newCellInfo) {
        super.setCellInfo(newCellInfo);
        bindContent();
    }

    @Override
    protected void onContentChanged() {
        bindContent();
    }

    @Override
    protected void onLayoutChanged() {
        refresh();
    }

    /** Storage does not matter to the time tile. */
    @Override
    public void onEditModeChanged(boolean modeStart) {
    }

    /** The tile shows again: bring the time up to date. */
    @Override
    public void updateScaleType() {
        refresh();
    }

    @Override
    public void onEditEnd() {
    }
}

/*
 * Analog clock tile. It draws the cell's icon, then face, hour-hand and minute-hand images loaded
 * from the path in appName, rotating the hands to the current time around the view center found in
 * onMeasure. A ClockTickTask is posted one second ahead through updateScaleType on attach, and
 * removed through onEditEnd on detach. Images load in setCellInfo, which resetAlphas triggers from
 * inside CellView's constructor.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.util.Calendar;

public class ClockCellView extends CellView implements EditModeListener {

    private int centerX;
    private int centerY;
    private BitmapDrawable clockDrawable;
    private BitmapDrawable faceDrawable;
    private BitmapDrawable hourHandDrawable;
    private BitmapDrawable minuteHandDrawable;
    Runnable tickRunnable;
    private int viewWidth;
    private int viewHeight;
    private int bitmapWidth;
    private int bitmapHeight;

    public ClockCellView(Context context, ItemCell itemCell) {
        super(context, itemCell);
        // Assigned only after super returns, so it is still null while resetAlphas runs inside the
        // super constructor.
        tickRunnable = new ClockTickTask(this);
    }

    /**
     * Gravity 0 draws at native size, shrunk to fit within a 20 px margin per side only when the
     * launcher cell count is 6. Gravity 2 fits while keeping aspect, and other values stretch to
     * the view. Example for 2: a 200x200 view and a 100x80 icon give scale min(2, 2.5) = 2 and
     * bounds (0,20)-(200,180).
     */
    private void drawClockBitmap(Canvas canvas) {
        AppCell appCell = (AppCell) this.cellInfo;
        if (appCell.icon != null) {
            this.clockDrawable = new BitmapDrawable(null, appCell.icon);
            int iconWidth = appCell.icon.getWidth();
            int w2 = appCell.icon.getHeight();
            int mgravity = this.cellInfo.getGravityLow();
            float scale;
            if (mgravity == 0) {
                int launch = AnallApp.getInstance().launcher.launcherSettings.getCellCount() == 6 && mgravity == 0 ? 1 : 0;
                if (launch != 0) {
                    scale = Math.min((float) (this.viewWidth - 40) / iconWidth, (float) (this.viewHeight - 40) / w2);
                    iconWidth *= scale;
                    w2 *= scale;
                }
                this.clockDrawable.setBounds(this.centerX - (iconWidth / 2), this.centerY - (w2 / 2), this.centerX + (iconWidth / 2), this.centerY + (w2 / 2));
                this.clockDrawable.draw(canvas);
            } else if (mgravity == 2) {
                scale = Math.min((float) this.viewWidth / iconWidth, (float) this.viewHeight / w2);
                iconWidth *= scale;
                w2 *= scale;
                this.clockDrawable.setBounds(this.centerX - (iconWidth / 2), this.centerY - (w2 / 2), this.centerX + (iconWidth / 2), this.centerY + (w2 / 2));
                this.clockDrawable.draw(canvas);
            } else {
                this.clockDrawable.setBounds(0, 0, this.viewWidth, this.viewHeight);
                this.clockDrawable.draw(canvas);
            }
        }
    }

    private void loadClockImages() {
        Context context = getContext();
        if (TextUtils.isEmpty(this.cellInfo.appName)) {
            // The default path is written back into the cell, so later loads use it too.
            this.cellInfo.appName = "clock/clock_3.png";
        }
        this.faceDrawable = BitmapUtils.loadDrawable(context, this.cellInfo.appName, (Resources) null);
        // Hand images are found beside the face image by inserting _hour or _minute before .png.
        this.hourHandDrawable = BitmapUtils.loadDrawable(context, this.cellInfo.appName.replace(".png", "_hour.png"), (Resources) null);
        this.minuteHandDrawable = BitmapUtils.loadDrawable(context, this.cellInfo.appName.replace(".png", "_minute.png"), (Resources) null);
        // The face bitmap's size is kept for scaling the face in onDraw; if loading fails, the
        // previous size stays.
        Bitmap iconBitmap = BitmapUtils.loadBitmap(context, this.cellInfo.appName);
        if (iconBitmap != null) {
            this.bitmapWidth = iconBitmap.getWidth();
            this.bitmapHeight = iconBitmap.getHeight();
        }
    }

    public void setCellInfo(ItemCell itemCell) {
        super.setCellInfo(itemCell);
        loadClockImages();
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
    }

    /**
     * Runs from CellView's constructor. It removes the image view, adds the alpha layer, then
     * calls setCellInfo to load the clock images. These fields have no initializers, so the values
     * set here are not overwritten when this class's own initialization runs.
     */
    protected void resetAlphas() {
        super.resetAlphas();
        removeView(this.imageView);
        if (this.alphaLayer == null) {
            ensureAlphaLayer();
        }
        setCellInfo(this.cellInfo);
    }

    @Override
    public void updateScaleType() {
        // Schedules the tick task one second from now.
        postDelayed(this.tickRunnable, 1000);
    }

    @Override
    public void onEditEnd() {
        removeCallbacks(this.tickRunnable);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateScaleType();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onEditEnd();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar instance = Calendar.getInstance();
        // Uses Calendar.HOUR (12-hour) and MINUTE. Example at 3:30: the hour hand turns 3*30 +
        // 30/60*30 = 105 degrees and the minute hand 30*6 = 180.
        int hour = instance.get(10);
        int minute = instance.get(12);
        float hourRotation = (((float) minute) / 60.0f * 30.0f) + (((float) hour) * 30.0f);
        float minRotation = ((float) minute) * 6.0f;
        drawClockBitmap(canvas);
        // The face and hands are skipped unless all three images loaded.
        if (this.faceDrawable != null && this.hourHandDrawable != null && this.minuteHandDrawable != null) {
            // Each image is scaled by the smaller ratio, so it fits the view with its aspect kept
            // and is centered on the view center.
            float min = Math.min(((float) this.viewWidth) / ((float) this.bitmapWidth), ((float) this.viewHeight) / ((float) this.bitmapHeight));
            int bitmapWidth = (int) (((float) this.bitmapWidth) * min);
            int bitmapHeight = (int) (min * ((float) this.bitmapHeight));
            this.faceDrawable.setBounds(this.centerX - (bitmapWidth / 2), this.centerY - (bitmapHeight / 2), this.centerX + (bitmapWidth / 2), this.centerY + (bitmapHeight / 2));
            this.faceDrawable.draw(canvas);
            min = Math.min(((float) this.viewWidth) / ((float) this.hourHandDrawable.getIntrinsicWidth()), ((float) this.viewHeight) / ((float) this.hourHandDrawable.getIntrinsicHeight()));
            bitmapWidth = (int) (((float) this.hourHandDrawable.getIntrinsicWidth()) * min);
            bitmapHeight = (int) (min * ((float) this.hourHandDrawable.getIntrinsicHeight()));
            // save and restore keep each hand's rotation from carrying over to the next drawable.
            canvas.save();
            canvas.rotate(hourRotation, (float) this.centerX, (float) this.centerY);
            this.hourHandDrawable.setBounds(this.centerX - (bitmapWidth / 2), this.centerY - (bitmapHeight / 2), this.centerX + (bitmapWidth / 2), this.centerY + (bitmapHeight / 2));
            this.hourHandDrawable.draw(canvas);
            canvas.restore();
            min = Math.min(((float) this.viewWidth) / ((float) this.minuteHandDrawable.getIntrinsicWidth()), ((float) this.viewHeight) / ((float) this.minuteHandDrawable.getIntrinsicHeight()));
            bitmapWidth = (int) (((float) this.minuteHandDrawable.getIntrinsicWidth()) * min);
            bitmapHeight = (int) (min * ((float) this.minuteHandDrawable.getIntrinsicHeight()));
            canvas.save();
            canvas.rotate(minRotation, (float) this.centerX, (float) this.centerY);
            this.minuteHandDrawable.setBounds(this.centerX - (bitmapWidth / 2), this.centerY - (bitmapHeight / 2), this.centerX + (bitmapWidth / 2), this.centerY + (bitmapHeight / 2));
            this.minuteHandDrawable.draw(canvas);
            canvas.restore();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // The center is the pivot for both hand rotations and the anchor for every centered bound.
        this.centerX = this.viewWidth / 2;
        this.centerY = this.viewHeight / 2;
    }
}

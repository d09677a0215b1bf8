/*
 * Shows a contact's photo in the cell's image view and the name in a text view laid over it, and
 * animates between the two. advanceImage, hideCell and showCell each perform one step of that
 * cycle: photo in, photo out and name in, name out, photo back. The tasks, listeners and
 * interpolators built in resetAlphas are all given this view. updateScaleType starts cycling once
 * when a photo exists; onEditEnd cancels the posted tasks and running animations and shows the
 * photo again.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.IconCell;
import com.welrovan.windowsphone8.cell.ItemCell;

/**
 * One contact's tile. While the desktop shows it runs two cycles, 16.5 s apart: the photo blinks
 * in and out, the name fades in and out on the tile colour, then the photo holds.
 */
public class SingleContactCellView extends CellView implements EditModeListener {
    Animation blinkInAnim;
    Animation blinkOutAnim;
    Animation fadeInAnim;
    Animation fadeOutAnim;
    Animation holdAnim;
    SingleCellHideTask blinkTask;
    SingleCellShowTask showTask;
    Runnable cycleTask;
    int cycleCount;
    /**
     * Guards updateScaleType so repeated calls post the cycle task only once, until onEditEnd
     * clears it.
     */
    boolean cycling;
    private TextView nameView;

    public SingleContactCellView(Context context, ItemCell cellInfo) {
        super(context, cellInfo);
    }

    /** Runs from the CellView constructor, before this class's fields are initialised. */
    @Override
    protected void resetAlphas() {
        super.resetAlphas();
        // None of these fields has an initialiser, so the values set here survive the rest of
        // construction; adding an initialiser to any of them would overwrite what this method
        // sets.
        blinkTask = new SingleCellHideTask(this);
        showTask = new SingleCellShowTask(this);
        cycleTask = new SingleCellCycleTask(this);
        cycleCount = 2;
        SingleCellInterpolator fast = new SingleCellInterpolator(this);
        fast.mode = 1;
        // The two blink animations share this one interpolator, set to mode 1, and one listener;
        // each of the three fades gets its own interpolator, left with the mode its constructor
        // gives.
        SingleCellBlinkListener blinkListener = new SingleCellBlinkListener(this);
        // Scales Y from 0 to 1 about the centre, so the photo opens out from a line across its
        // middle; blinkOutAnim reverses this.
        blinkInAnim = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        blinkOutAnim = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        for (Animation a : new Animation[] {blinkInAnim, blinkOutAnim}) {
            a.setDuration(500);
            a.setInterpolator(fast);
            a.setAnimationListener(blinkListener);
        }
        // Fill-after keeps the photo collapsed after it blinks out, until step 2 of hideCell
        // clears the animation and hides the view.
        blinkOutAnim.setFillAfter(true);
        SingleCellShowListener showListener = new SingleCellShowListener(this);
        fadeInAnim = new AlphaAnimation(0, 1);
        fadeOutAnim = new AlphaAnimation(1, 0);
        // In the same way the name stays faded out until step 2 of showCell clears it.
        fadeOutAnim.setFillAfter(true);
        // Keeps alpha at 1, so the photo only holds for 500 ms while still reaching the shared
        // show listener.
        holdAnim = new AlphaAnimation(1, 1);
        for (Animation a : new Animation[] {fadeInAnim, fadeOutAnim, holdAnim}) {
            a.setDuration(500);
            a.setInterpolator(new SingleCellInterpolator(this));
            a.setAnimationListener(showListener);
        }
        ensureAlphaLayer();
        Context context = getContext();
        int pad = (int) DensityUtils.dpToPx(context, 6);
        nameView = new TextView(context);
        // With 6 dp padding the bottom gets 3 dp, which keeps the name close to the tile's lower
        // edge.
        nameView.setPadding(pad, 0, pad, pad / 2);
        nameView.setTypeface(AnallApp.getInstance().getTypeface());
        nameView.setVisibility(View.GONE);
        alphaLayer.addView(nameView, new FrameLayout.LayoutParams(-1, -1));
        bindContent();
    }

    private void bindContent() {
        imageView.setImageBitmap(((IconCell) cellInfo).icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A set title takes precedence over the app name.
        nameView.setText(cellInfo.title != null ? cellInfo.title : cellInfo.appName);
        nameView.setTextColor(cellInfo.textColor);
        nameView.setGravity(Gravity.BOTTOM | getGravityFor(cellInfo.getGravityMid()));
    }

    @Override
    public void setCellInfo(ItemCell newCellInfo) {
        super.setCellInfo(newCellInfo);
        // Rebinds the photo and name, because the cycle only swaps views and never reads the cell
        // again.
        bindContent();
    }

    /** One cycle starts with the photo blinking in. */
    void advanceImage() {
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(blinkInAnim);
    }

    /** Step 1 blinks the photo out; step 2 hides it and fades the name in. */
    void hideCell(int step) {
        if (step == 1) {
            imageView.startAnimation(blinkOutAnim);
        } else {
            // Clearing the filled blink-out first stops it from keeping the photo collapsed when
            // the photo is shown again later.
            imageView.clearAnimation();
            imageView.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.VISIBLE);
            nameView.startAnimation(fadeInAnim);
        }
    }

    /** Step 1 fades the name out; step 2 brings the photo back, which ends the cycle. */
    void showCell(int step) {
        if (step == 1) {
            nameView.startAnimation(fadeOutAnim);
        } else {
            nameView.clearAnimation();
            nameView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(holdAnim);
        }
    }

    /** The photo lives in the tile itself, so storage does not matter. */
    @Override
    public void onEditModeChanged(boolean modeStart) {
    }

    @Override
    public void updateScaleType() {
        // Without a photo no cycle starts, and cycling stays false so a later call can still start
        // one.
        if (!cycling && ((IconCell) cellInfo).icon != null) {
            cycling = true;
            cycleCount = 2;
            post(cycleTask);
        }
    }

    @Override
    public void onEditEnd() {
        cycling = false;
        cycleCount = 2;
        // All three tasks are removed so that none of them resumes the cycle after it has stopped.
        removeCallbacks(cycleTask);
        removeCallbacks(blinkTask);
        removeCallbacks(showTask);
        imageView.clearAnimation();
        nameView.clearAnimation();
        nameView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }
}
